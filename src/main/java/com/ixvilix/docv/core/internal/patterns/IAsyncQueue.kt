/*
 * Declares a queue contract that accepts three kinds of work through overloaded enqueue calls; the
 * overload is picked from the argument's compile-time type.
 */
package com.ixvilix.docv.core.internal.patterns

import ixvilix.dispatch.AsyncWork
import ixvilix.queue.QueueJob
import ixvilix.queue.QueueTask

interface IAsyncQueue {

    fun enqueue(item: QueueTask)

    fun enqueue(item: QueueJob)

    fun enqueue(item: AsyncWork)
}
