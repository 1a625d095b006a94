package app.login

/** The steps of the partner SSO login, reported by the login web view to its listener. */
enum class LoginState {
    LOGIN_PROMPT,
    AUTH_CODE_EXCHANGE,
    TOKEN_REFRESH,
    LOGIN_COMPLETE
}
