/*
 * Supplies agent settings on demand. A null result makes the tracker ignore start events.
 */
package gfk.agent

interface AgentConfigProvider {
    fun getAgentConfig(): AgentConfig?
}
