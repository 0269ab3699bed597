// Part of the stand-in server (StandIn) for the app's servers: the data set it serves, read from the
// TSV files in stubs/server/data (UTF-8, a header line, one record a line).
package com.pelneto.standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Data {

    /** Picture topics: id, image, type. */
    final List<Map<String, String>> topics;
    /** Lessons by family (Lesson, LoiPhatDay, ...): family, id, name, author, content, img, text. */
    final Map<String, List<Map<String, String>>> lessons = new LinkedHashMap<>();
    /** Courses: id, type, typeSmall, name, author, longDescription, content, longTime, image, link, countUnits. */
    final List<Map<String, String>> courses;
    /** Quotes of the day: text, author. */
    final List<Map<String, String>> quotes;
    /** File ids served at /uc: picture ids map to null, lesson content ids to their lesson. */
    final Map<String, Map<String, String>> files = new HashMap<>();

    Data(Path dir) throws IOException {
        topics = read(dir.resolve("topics.tsv"));
        courses = read(dir.resolve("courses.tsv"));
        quotes = read(dir.resolve("quotes.tsv"));
        for (Map<String, String> lesson : read(dir.resolve("lessons.tsv"))) {
            lessons.computeIfAbsent(lesson.get("family"), k -> new ArrayList<>()).add(lesson);
            files.put(lesson.get("img"), null);
            files.put(lesson.get("content"), lesson);
        }
        topics.forEach(topic -> files.put(topic.get("image"), null));
        courses.forEach(course -> files.put(course.get("image"), null));
    }

    private static List<Map<String, String>> read(Path file) throws IOException {
        List<String> lines = Files.readAllLines(file, StandardCharsets.UTF_8);
        String[] header = lines.get(0).split("\t");
        List<Map<String, String>> records = new ArrayList<>();
        for (String line : lines.subList(1, lines.size())) {
            if (line.isEmpty()) {
                continue;
            }
            String[] values = line.split("\t", -1);
            Map<String, String> record = new LinkedHashMap<>();
            for (int i = 0; i < header.length; i++) {
                record.put(header[i], values[i]);
            }
            records.add(record);
        }
        return records;
    }

    /** Lower case without Vietnamese accents (đ -> d), for searching. */
    static String fold(String text) {
        String decomposed = Normalizer.normalize(text.replace('đ', 'd').replace('Đ', 'D'), Normalizer.Form.NFD);
        return decomposed.replaceAll("\\p{M}", "").toLowerCase();
    }
}
