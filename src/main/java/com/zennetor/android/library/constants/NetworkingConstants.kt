/*
 * Holds shared HTTP values: a JSON body content type with UTF-8 charset and the Set-Cookie header
 * name.
 */
package com.zennetor.android.library.constants

object NetworkingConstants {
  const val BODY_CONTENT_TYPE = "application/json; charset=utf-8"
  const val SET_COOKIE = "Set-Cookie"
}
