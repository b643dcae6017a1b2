// Stand-in for Minecraft's ScreenshotRecorder (class_318).
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.function.Consumer;
import javax.imageio.ImageIO;

/** Saves screenshots. There is no renderer, so the image is a blank placeholder of the right size. */
public final class class_318 {

    private class_318() {
    }

    /**
     * saveScreenshot: writes a blank PNG of the framebuffer's size (divided by downscale) to
     * runDir/screenshots/name and hands the result message to the receiver.
     */
    public static void method_22690(File runDir, String name, class_276 framebuffer, int downscale,
                                    Consumer<class_2561> receiver) {
        int scale = Math.max(1, downscale);
        File file = new File(new File(runDir, "screenshots"), name);
        try {
            file.getParentFile().mkdirs();
            BufferedImage image = new BufferedImage(Math.max(1, framebuffer.getWidth() / scale),
                    Math.max(1, framebuffer.getHeight() / scale), BufferedImage.TYPE_INT_RGB);
            ImageIO.write(image, "png", file);
            receiver.accept(class_2561.method_43470("Saved screenshot as " + file.getName()));
        } catch (IOException e) {
            receiver.accept(class_2561.method_43470("Couldn't save screenshot: " + e.getMessage()));
        }
    }
}
