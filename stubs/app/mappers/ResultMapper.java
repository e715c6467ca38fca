// Stand-in for the Firebase Remote Config no-op success continuations (1 after defaults, 2 after a fetch).
package app.mappers;

import app.async.TaskUtils;

import java.util.function.Function;

public final class ResultMapper implements Function {
    public final int kind;

    public ResultMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object ignored) {
        return TaskUtils.forResult(null);
    }
}
