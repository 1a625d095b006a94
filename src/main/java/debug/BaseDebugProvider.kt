package debug

/**
 * Base of the app's debug tools: holds whether this install belongs to a tester and takes its [BaseDebugConfig].
 */
abstract class BaseDebugProvider<C : BaseDebugConfig> {

    abstract val isAimTester: Boolean

    val isTester: Boolean
        get() = isAimTester

    abstract fun setConfig(config: C)
}
