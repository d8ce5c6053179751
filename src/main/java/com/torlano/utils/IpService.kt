/*
 * Pairs a service's base URL with the name fetchIp matches on.
 */
package com.torlano.utils

data class IpService(val baseUrl: String, val name: String)
