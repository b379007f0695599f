package ixvilix.payload

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import ixvilix.di.ServiceLocator
import ixvilix.log.Logger

/**
 * Base class for payload senders. Holds the coroutine scope, a replaying flow of payloads and a
 * queue of pending payloads.
 *
 * @param context The dispatcher the sender's coroutine scope runs on.
 *
 * @param Data The payload type.
 */
internal abstract class BasePayloadSender<Data>(context: CoroutineDispatcher) {
  /**
   * Fetched lazily from the service locator, so resolution waits until the logger is first read.
   */
  val loggerLazy = ServiceLocator.lazyGet<Logger>()
  val scope = CoroutineScope(context)
  /**
   * Capacity Int.MAX_VALUE means emit never suspends for buffer space; memory is the only bound.
   */
  val dataFlow = MutableSharedFlow<Data>(Int.MAX_VALUE)
  /**
   * ArrayDeque is not synchronized, so queue and started must be touched from one coroutine
   * context.
   */
  val queue = ArrayDeque<Data>()
  var started = false

  val logger by loggerLazy
}
