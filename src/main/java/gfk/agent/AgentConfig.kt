/*
 * Holds the agent endpoint URL and media id. The tracker skips setup when either one is empty.
 */
package gfk.agent

data class AgentConfig(
    val url: String,
    val mediaId: String
)
