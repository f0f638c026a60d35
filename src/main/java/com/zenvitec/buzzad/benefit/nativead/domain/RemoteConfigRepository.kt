package com.zenvitec.buzzad.benefit.nativead.domain

/**
 * The native ads' remote configs of a group of native views, shared by the group's ad manager and
 * views.
 */
class RemoteConfigRepository
