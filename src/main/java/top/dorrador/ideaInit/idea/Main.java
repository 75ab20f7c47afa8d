/*
 * Moves absolute paths in IDE config files after the install directory changes: it reads the
 * previous directory from a text file in the working directory and replaces it with the working
 * directory in template XML and vmoptions files. It then saves the working directory as the
 * previous one for the next run.
 */
package top.dorrador.ideaInit.idea;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

public class Main {
    public static void main(String[] args) throws IOException {
        String path = System.getProperty("user.dir");
        // Only the first line is used, and an empty file makes get(0) throw before any file is
        // changed.
        String oldPath = FileUtils.readLines(new File(path + File.separator + "旧路径.txt"), "utf8").get(0);
        System.out.println("oldPath：" + oldPath);

        String templates = FilenameUtils.separatorsToSystem(path + "/.IntelliJIdea/config/templates");
        String idea64Path = FilenameUtils.separatorsToSystem(path + "/bin");
        // Keeps unescaped copies for the vmoptions files, which are matched with single
        // backslashes.
        String vmOldPath = oldPath, vmPath = path;
        // Double every backslash in both paths for the templates
        oldPath = oldPath.replaceAll("\\\\", "\\\\\\\\");
        // The regex matches one backslash and the replacement writes two, so C:\idea becomes
        // C:\\idea, the form in which template text is matched.
        path = path.replaceAll("\\\\", "\\\\\\\\");

        Collection<File> files = FileUtils.listFiles(new File(templates), new String[]{"xml"}, false);
        // Template XML is listed only at the top level, while vmoptions files are searched
        // recursively under bin.
        Collection<File> vmOptionFiles = FileUtils.listFiles(new File(idea64Path), new String[]{"vmoptions"}, true);
        files.addAll(vmOptionFiles);
        for (File f : files) {
            System.out.println("文件开始替换 = " + f.getAbsolutePath());
            List<String> lines = FileUtils.readLines(f, "utf8");
            for (int i = 0; i < lines.size(); i++) {
                // Membership in vmOptionFiles picks the path pair, and replace swaps every literal
                // occurrence.
                lines.set(i, vmOptionFiles.contains(f) ? lines.get(i).replace(vmOldPath, vmPath) : lines.get(i).replace(oldPath, path));
            }
            FileUtils.writeLines(f, "utf8", lines);
            System.out.println("文件替换完成 = " + f.getAbsolutePath() + "\n");
        }
        System.out.println("更新旧路径：" + System.getProperty("user.dir"));
        // Writes the current directory so that the next run treats it as the old path.
        FileUtils.writeStringToFile(new File(path + File.separator + "旧路径.txt"), System.getProperty("user.dir"), "utf8");
    }
}
