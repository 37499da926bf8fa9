/*
 * Pairs a cert and a face FaceCompareChildBean, each created fresh per instance.
 */
package com.gartenix.app.bean

class RequestFaceCompareBean{
    var cert = FaceCompareChildBean()
    var face = FaceCompareChildBean()
}
