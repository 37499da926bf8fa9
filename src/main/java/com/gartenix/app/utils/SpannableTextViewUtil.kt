/*
 * Declares a singleton object that currently has no members.
 */
package com.gartenix.app.utils

object SpannableTextViewUtil {
}
