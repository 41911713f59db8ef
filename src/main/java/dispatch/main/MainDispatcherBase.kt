/*
 * Declares a sealed dispatcher base joining MainDispatcher and DelayInterface; subclasses must
 * share this package and module.
 */
package dispatch.main

import app.coroutines.DelayInterface
import app.coroutines.MainDispatcher

sealed class MainDispatcherBase : MainDispatcher(), DelayInterface
