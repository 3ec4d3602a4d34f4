/*
 * Serializable share data: link, title and text, each optional and null by default.
 */
package com.zenrolin.profilepicture.bean

import java.io.Serializable

class ShareModel(var linkUrl: String? = null, var title: String? = null, var content: String? = null) : Serializable
