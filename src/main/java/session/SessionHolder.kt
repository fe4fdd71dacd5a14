/*
 * Keeps a reference to a single PluginCallbackTask and nothing more.
 */
package session

import app.callbacks.PluginCallbackTask

class SessionHolder(val task: PluginCallbackTask)
