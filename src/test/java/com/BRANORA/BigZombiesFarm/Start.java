package com.BRANORA.BigZombiesFarm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/**
 * README's start command: runs the game under Robolectric on an 800x480 landscape screen, plays the
 * script named by -Dscript (one action a line) and prints the screen. With no script the game runs
 * for 3 s and the screen is printed.
 *
 * Script lines: down X Y [X2 Y2] | move X Y [X2 Y2] | up X Y [X2 Y2] | tap X Y | wait SECONDS |
 * type TEXT | leave SECONDS | restart | show.  Points are screen pixels, origin top-left. '#' starts a comment.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class Start {

    @Test
    public void run() throws Exception {
        GameHost game = GameHost.start();
        String script = System.getProperty("script", "");
        List<String> lines = script.isEmpty() ? List.of("wait 3", "show") : Files.readAllLines(Paths.get(script));
        for (String line : lines) {
            line = line.replaceAll("#.*", "").trim();
            if (line.isEmpty())
                continue;
            String[] word = line.split("\\s+", 2);
            String rest = word.length > 1 ? word[1] : "";
            System.out.println("> " + line);
            switch (word[0]) {
                case "down": game.down(numbers(rest)); break;
                case "move": game.move(numbers(rest)); break;
                case "up": game.up(numbers(rest)); break;
                case "tap": game.tap(numbers(rest)[0], numbers(rest)[1]); break;
                case "wait": game.idle(Float.parseFloat(rest)); break;
                case "type": game.type(rest); break;
                case "leave": game.leave(Float.parseFloat(rest)); break;
                case "restart": game.restart(); break;
                case "show": System.out.print(game.screen()); break;
                default: throw new IllegalArgumentException("unknown script line: " + line);
            }
        }
    }

    private static float[] numbers(String text) {
        String[] parts = text.trim().split("\\s+");
        float[] values = new float[parts.length];
        for (int i = 0; i < parts.length; i++)
            values[i] = Float.parseFloat(parts[i]);
        return values;
    }
}
