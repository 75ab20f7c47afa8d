/*
 * Checks that Main.main, run with user.dir set to a temporary folder, writes that folder's path in
 * place of an old folder name in some files and leaves others untouched.
 */
package top.dorrador.ideaInit.idea;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Writes UTF-8 text under the temporary root, creating missing parent folders, so slashed
     * names become nested paths.
     */
    private File file(String name, String text) throws Exception {
        File f = new File(tmp.getRoot(), name);
        FileUtils.writeStringToFile(f, text, "utf8");
        return f;
    }

    private static String read(File f) throws Exception {
        return FileUtils.readFileToString(f, "utf8");
    }

    @Test
    public void replacesOldFolder() throws Exception {
        String dir = tmp.getRoot().getPath(), t = ".IntelliJIdea/config/templates/", nl = System.lineSeparator();
        File oldPath = file("旧路径.txt", "\\old\n/other\n");
        File xml = file(t + "a.xml", "x=\\\\old/y");
        File vmOptions = file("bin/sub/a.vmoptions", "\\old");
        File nestedXml = file(t + "sub/b.xml", "/old");
        File txt = file(t + "c.txt", "/old");
        String userDir = System.getProperty("user.dir");
        // The finally block restores user.dir so later tests see the real working directory.
        System.setProperty("user.dir", dir);
        try {
            Main.main(new String[0]);
        } finally {
            System.setProperty("user.dir", userDir);
        }
        // The doubled backslash goes along with old, and a line separator is appended.
        assertEquals("x=" + dir + "/y" + nl, read(xml));
        assertEquals(dir + nl, read(vmOptions));
        // The templates subfolder file and the .txt file keep their text.
        assertEquals("/old", read(nestedXml));
        assertEquals("/old", read(txt));
        assertEquals(dir, read(oldPath));
    }
}
