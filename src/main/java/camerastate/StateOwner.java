package camerastate;

/** Owner of a camera state that observers follow through live data. */
public class StateOwner {
}
