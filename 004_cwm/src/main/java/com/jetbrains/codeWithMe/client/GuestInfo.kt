package com.jetbrains.codeWithMe.client

/** What a guest's client tells about itself: the client's name and the subject of the user's account, if any. */
class GuestInfo(val clientName: String, private val subject: String?) {
  fun subject(): String? = subject
}
