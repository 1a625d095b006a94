package diagnostics

interface Reporter {
    /**
     * Returns whether this reporter is enabled.
     */
    val isEnabled: Boolean

    /**
     * Reports a diagnostic.
     *
     * @param filePath the file in which the diagnostic is reported
     * @param position the position in the file at which the diagnostic is reported
     * @param scopeFqName the fq-name of the scope to which this diagnostic refers
     * @param scopeKind the kind of the scope to which this diagnostic refers
     * @param name the name of the diagnostic
     */
    fun report(filePath: String, position: Position, scopeFqName: String, scopeKind: ScopeKind, name: String)

    /**
     * No-op reporter that discards all diagnostics.
     */
    object NoOpReporter : Reporter {
        // Always false, so callers that check isEnabled first skip reporting; report ignores every
        // argument.
        override val isEnabled: Boolean = false

        // no-op
        override fun report(filePath: String, position: Position, scopeFqName: String, scopeKind: ScopeKind, name: String) {
            // Intentionally empty.
        }
    }
}
