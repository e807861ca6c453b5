/*
 * Parses a domain-list reply: after the base parse, only a 200 code fills domainNames from data as
 * a JSON array of strings and stores the raw text.
 */
package com.obnetra.push.sdk

import org.json.JSONArray
import org.json.JSONObject

class DomainNameResponse : BaseResponse() {

    val domainNames: MutableList<String> = mutableListOf()

    override fun parseResponse(message: JSONObject) {
        super.parse(message)
        if (code == 200) {
            // parse domain names from data
            val array = JSONArray(data)
            for (i in 0 until array.length()) {
                val str = array.getString(i)
                domainNames.add(str)
            }

            // save the raw domain list
            DomainManager.saveDomains(data)
        }
    }

}
