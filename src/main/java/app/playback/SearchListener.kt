/*
 * Names SearchBarListener in this package without adding members.
 */
package app.playback

import tvui.SearchBarListener

interface SearchListener : SearchBarListener
