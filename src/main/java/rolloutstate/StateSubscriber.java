package rolloutstate;

/**
 * Receives rollout state updates registered through RolloutsStateBridge.
 */
public interface StateSubscriber {
}
