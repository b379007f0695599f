/*
 * Holder that exposes its result as an Either through get, alongside fail and isComplete.
 */
package ixvilix.result2;

import com.ixvilix.docv.core.internal.patterns.railway.Either;

public interface ResultHolder<DATA> {
    Either get();

    void fail(Error error);

    void isComplete();
}
