/*
 * Mutable top-level URL string shared across the package, empty until set.
 */
package com.melronex.yeuhoabinh2

var urlCurrent = ""
