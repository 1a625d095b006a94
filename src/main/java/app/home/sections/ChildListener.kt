/*
 * Joins social item adapter callbacks with receipt of a Disposable for cleanup.
 */
package app.home.sections

import app.listener.DisposableListener
import app.social.SocialItemAdapter

interface ChildListener : SocialItemAdapter.Listener, DisposableListener
