package com.zenrolin.profilepicture.bean

import java.io.Serializable

/**
 * The recognised lines of a general text recognition, in order.
 */
class GeneralResultBean(var words_result: List<String>?) : Serializable
