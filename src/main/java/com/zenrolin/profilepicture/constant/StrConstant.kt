package com.zenrolin.profilepicture.constant

object StrConstant {
    /**
     * Set after a record is saved; FileLibraryFragment reloads its list when it finds it set.
     */
    @JvmField
    var IS_IDENTIFY = false
}
