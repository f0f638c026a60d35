// Stand-in for the Naver Login SDK's profile answer (com.navercorp.nid:oauth, not served).
package com.navercorp.nid.profile.data

class NidProfileResponse(val resultCode: String?, val message: String?, val profile: NidProfile?)

class NidProfile(val id: String?, val email: String?, val name: String?)
