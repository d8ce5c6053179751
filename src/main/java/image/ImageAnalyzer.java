package image;

/** Analyses camera frames; the analyser closes each image when done with it. */
public interface ImageAnalyzer {
    void analyze(SizedImageProxy image);
}
