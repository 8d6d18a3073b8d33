/*
 * Holds one untyped output reference, null until setOutput; callers must cast it to use it.
 */
package base;

/**
 * An interactor that reports its results to an output.
 */
public abstract class BaseInteractor {
    private Object output;

    public Object getOutput() {
        return output;
    }

    public void setOutput(Object output) {
        this.output = output;
    }
}
