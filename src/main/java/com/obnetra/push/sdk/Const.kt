package com.obnetra.push.sdk

object Const {
    /**
     * Push server base URLs, read from the manifest meta-data MO_PUSH_SERVER by MOPush.init.
     */
    var HTTP_DOMAINS: List<String> = emptyList()

    /**
     * Base URL the domain request goes to; every other request goes to newDomain.
     */
    var currentDomain: String = ""

    /**
     * Empty until DomainManager.initNewDomain fills it; HttpClient checks this before each
     * request.
     */
    var newDomain: String = ""
}
