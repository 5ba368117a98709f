package com.dranoza.dranoza.shared;

import java.util.HashMap;
import java.util.Map;

/**
 * State machine that executes a callback when it transitions between states. Valid transitions are registered
 * through the builder; events that are not a valid transition from the current state are ignored.
 *
 * Indicate valid events and the required target by using #whenIn and #ifEvent and #then:
 * stateMachine.whenIn(someState).ifEvent(someEvent).then(targetState)
 *
 */
public class StateMachine<S, E> {
    /**
     * Maps each state to its event-to-target map. possibleTransitions holds the entry for the
     * current state.
     */
    private Map<S, Map<E, S>> transitionMap = new HashMap();
    private Map<E, S> possibleTransitions = new HashMap();
    private S state;
    private Listener<S> listener;

    public StateMachine() {

    }

    public TransitionBuilder whenIn(S state) {
        return new TransitionBuilder(state);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Before starting, the state machine must know what its initial state is.
     */
    public void startIn(S state) {
        this.state = state;
        // This is null when the state has no registered transitions, and then every event is
        // ignored. A map first created for this state after this call is seen only after a
        // transition.
        possibleTransitions = transitionMap.get(state);
    }

    /**
     * Let the listener know that the state machine is starting by notifying it of the current state.
     */
    public void start(){
        // Reports the current state without changing it, so call it after startIn.
        notifyListener();
    }

    /**
     * Let the state machine know that an event has occurred. If the event is a valid transition from the current state,
     * the machine moves to the target state and notifies the listener; otherwise the event is ignored.
     * @param eventOccurred The event that has occurred which might transition the state of this state machine.
     */
    public void onEvent(E eventOccurred) {
        // Example: whenIn(A).ifEvent(go).then(B). In A, onEvent(go) moves to B and notifies. Any
        // other event, or go while in B, does nothing.
        S nextState = nextState(eventOccurred );
        if (nextState != null) {
            this.state = nextState;
            possibleTransitions = transitionMap.get(nextState);
            notifyListener();
        }
    }

    private S nextState(E eventOccurred) {
        return (possibleTransitions == null) ? null : possibleTransitions.get(eventOccurred);
    }

    private void notifyListener() {
        if (listener != null) {
            listener.transition(state);
        }
    }

    public class TransitionBuilder {
        S inState;
        E event;
        S toState;

        public  TransitionBuilder(S inState) {
            this.inState = inState;
        }

        public TransitionBuilder ifEvent(E event) {
            this.event = event;
            return this;
        }

        public void then(S toState) {
            //now we're done. Add it
            this.toState = toState;
            // toState is not checked. A null target makes onEvent treat that event as no
            // transition.
            if (this.event == null || this.inState == null) {
                throw new  IllegalStateException("Require initial state and event to be non-null");
            }
            Map<E, S> fooMap = transitionMap.get(inState);
            if (fooMap == null) {
                fooMap = new HashMap();
                transitionMap.put(inState, fooMap);
            }
            // Registering the same state and event again replaces the earlier target.
            fooMap.put(event, toState);
        }

    }

    public interface Listener<S> {
        void transition(S state);
    }
}
