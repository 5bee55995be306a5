/*
 * Pairs a group id, which keys its pager page, with its remarks.
 */
package com.callario.anavpn.dto

data class GroupMapItem(val id: String, val remarks: String)
