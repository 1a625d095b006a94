/*
 * Consent configuration type with one shared instance that only this class can replace.
 */
package app.consent4

import app.consent.CmpConfig

class ConsentConfig : CmpConfig() {
    companion object {
        var instance = ConsentConfig()
            private set
    }
}
