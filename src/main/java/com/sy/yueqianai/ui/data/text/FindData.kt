package com.sy.yueqianai.ui.data.text

/** A search panel item: type 1 a recorded input, 0 a template topic. */
data class FindData(val type: Int, val text: String)
