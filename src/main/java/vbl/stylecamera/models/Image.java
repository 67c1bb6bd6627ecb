package vbl.stylecamera.models;

/**
 * A picture of the app; StyleCameraApp keeps a list of them.
 */
public class Image {
}
