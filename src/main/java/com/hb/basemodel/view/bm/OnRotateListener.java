/*
 * Callback that receives a rotation in degrees and the focus point it turned around.
 */
package com.hb.basemodel.view.bm;

interface OnRotateListener {
    void onRotate(float degrees, float focusX, float focusY);
}
