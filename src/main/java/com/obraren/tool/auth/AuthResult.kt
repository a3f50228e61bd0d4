package com.obraren.tool.auth

/**
 * The answer to a WeChat authorisation: WeChat's error code (0 approved, -2 the user declined, -4
 * refused, ...) and, when approved, the one-time code the server exchanges for the account.
 */
data class AuthResult(val code: Int, val authCode: String?)
