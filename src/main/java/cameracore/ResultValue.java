package cameracore;

/** The value a pending camera request is completed with. */
public class ResultValue {
}
