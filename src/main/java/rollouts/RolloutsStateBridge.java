/*
 * Contract with one method that attaches a StateSubscriber for a given email string.
 */
package rollouts;

import rolloutstate.StateSubscriber;

public interface RolloutsStateBridge {
    void registerRolloutsStateSubscriber(String email, StateSubscriber subscriber);
}
