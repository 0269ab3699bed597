// Part of the stand-in server (StandIn): stands in for the app's SOAP 1.1 ASMX web service
// (namespace http://tempuri.org/, /webservice.asmx on lessons-service.example, lessons.example,
// webservice.example and topics.example). Like ASMX it picks the method by the SOAPAction header and
// reads the parameters from the body's method element; every answer is computed from the Data.
package com.pelneto.standin;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

class WebService {

    static final String NAMESPACE = "http://tempuri.org/";
    private static final int PAGE_SIZE = 20;
    private static final String[] TOPIC = {"id", "image", "type"};
    private static final String[] LESSON = {"id", "name", "author", "content", "img"};
    private static final String[] COURSE = {"id", "name", "author", "longDescription", "content", "longTime",
            "image", "link", "countUnits"};
    private static final Pattern LESSON_METHOD = Pattern.compile(
            "(getCount|getNew|getShuffle|search|get)(Lesson|LoiPhatDay|HocLamGiau|SucKheoLaVang|ChuyenPhongThe)(sWithPage)?");

    private final Data data;
    private final Random random = new Random();
    /** Registration tokens sent with insertToken. */
    final Set<String> tokens = ConcurrentHashMap.newKeySet();

    WebService(Data data) {
        this.data = data;
    }

    /**
     * The content of <method>Result for the method, with the parameters in the request's method
     * element, or null when the service has no such method.
     */
    String call(String method, Element request) {
        List<Map<String, String>> topics = data.topics;
        List<Map<String, String>> courses = data.courses;
        switch (method) {
            case "getCountTopic":
                return String.valueOf(topics.size());
            case "getTopics":
                return items("Topic", topics, TOPIC);
            case "getTopicsWithPage":
                return page("Topic", topics, TOPIC, intParam(request, "page"));
            case "getNewTopic":
                return wrap("Topic", newest(topics, intParam(request, "index")), TOPIC);
            case "getShuffleTopic":
                return wrap("Topic", shuffled(topics), TOPIC);
            case "getTopicRandom":
                return fields(topics.get(random.nextInt(topics.size())), TOPIC);
            case "getTopicWithIndex":
                // The index wraps around the list (the index the app keeps can pass its end).
                return fields(topics.get(Math.floorMod(intParam(request, "index"), topics.size())), TOPIC);
            case "insertToken":
                tokens.add(param(request, "token"));
                return "true";
            case "getCountCourseLesson":
                return String.valueOf(courses.size());
            case "getCourseLessonsWithPage":
                return page("CourseLesson", courses, COURSE, intParam(request, "page"));
            case "getCourseLessonsWithPageByType":
                return page("CourseLesson", filter(courses, "type", param(request, "type")), COURSE,
                        intParam(request, "page"));
            case "getCourseLessonsWithPageByTypeSmall":
                return page("CourseLesson", filter(courses, "typeSmall", param(request, "typeSmall")), COURSE,
                        intParam(request, "page"));
            case "searchCourseLesson":
                return items("CourseLesson", search(courses, param(request, "query")), COURSE);
            case "searchCourseLessonMultiple": {
                // Courses that match any of the given (non-empty) queries, once each.
                List<String> queries = new ArrayList<>();
                for (int i = 1; i <= 5; i++) {
                    String query = param(request, "query" + i);
                    if (query != null && !query.trim().isEmpty()) {
                        queries.add(query.trim());
                    }
                }
                return items("CourseLesson", courses.stream()
                        .filter(course -> queries.stream().anyMatch(query -> matches(course, query)))
                        .collect(Collectors.toList()), COURSE);
            }
            case "searchYourCourse": {
                // The app sends page numbers of its own courses (typeSmall 36): those pages, in order.
                List<Map<String, String>> yourCourses = filter(courses, "typeSmall", "36");
                List<Map<String, String>> found = new ArrayList<>();
                Element querys = child(request, "querys");
                for (Element page : querys == null ? List.<Element>of() : children(querys)) {
                    found.addAll(pageOf(yourCourses, Integer.parseInt(page.getTextContent().trim())));
                }
                return items("CourseLesson", found, COURSE);
            }
            default:
                return lessonMethod(method, request);
        }
    }

    /** getCount<F>, get<F>sWithPage, getNew<F>, getShuffle<F> and search<F> for the lesson families. */
    private String lessonMethod(String method, Element request) {
        Matcher matcher = LESSON_METHOD.matcher(method);
        if (!matcher.matches() || (matcher.group(1).equals("get") != (matcher.group(3) != null))) {
            return null;
        }
        List<Map<String, String>> lessons = data.lessons.getOrDefault(matcher.group(2), List.of());
        switch (matcher.group(1)) {
            case "getCount":
                return String.valueOf(lessons.size());
            case "get":
                return page("Lesson", lessons, LESSON, intParam(request, "page"));
            case "getNew":
                return wrap("Lesson", newest(lessons, intParam(request, "index")), LESSON);
            case "getShuffle":
                return wrap("Lesson", shuffled(lessons), LESSON);
            default:
                return items("Lesson", search(lessons, param(request, "query")), LESSON);
        }
    }

    /** Pages count from 1, PAGE_SIZE records each. */
    private static List<Map<String, String>> pageOf(List<Map<String, String>> records, int page) {
        int from = Math.max(0, Math.min(records.size(), (page - 1) * PAGE_SIZE));
        int to = Math.max(0, Math.min(records.size(), page * PAGE_SIZE));
        return records.subList(from, to);
    }

    /** isNext (whether another page follows) and topics (the page's records). */
    private static String page(String itemName, List<Map<String, String>> records, String[] names, int page) {
        boolean isNext = page * PAGE_SIZE < records.size();
        return "<isNext>" + isNext + "</isNext>" + tag("topics", items(itemName, pageOf(records, page), names));
    }

    private static String wrap(String itemName, List<Map<String, String>> records, String[] names) {
        return tag("topics", items(itemName, records, names));
    }

    private static String items(String itemName, List<Map<String, String>> records, String[] names) {
        StringBuilder sb = new StringBuilder();
        for (Map<String, String> record : records) {
            sb.append(tag(itemName, fields(record, names)));
        }
        return sb.toString();
    }

    private static String fields(Map<String, String> record, String[] names) {
        StringBuilder sb = new StringBuilder();
        for (String name : names) {
            sb.append(tag(name, escape(record.get(name))));
        }
        return sb.toString();
    }

    /** The count records with the highest ids, highest first. */
    private static List<Map<String, String>> newest(List<Map<String, String>> records, int count) {
        return records.stream()
                .sorted(Comparator.comparingInt((Map<String, String> record) -> Integer.parseInt(record.get("id"))).reversed())
                .limit(Math.max(0, count))
                .collect(Collectors.toList());
    }

    private List<Map<String, String>> shuffled(List<Map<String, String>> records) {
        List<Map<String, String>> copy = new ArrayList<>(records);
        Collections.shuffle(copy, random);
        return copy;
    }

    private static List<Map<String, String>> filter(List<Map<String, String>> records, String field, String value) {
        String wanted = value == null ? "" : value.trim();
        return records.stream().filter(record -> record.get(field).equals(wanted)).collect(Collectors.toList());
    }

    private static List<Map<String, String>> search(List<Map<String, String>> records, String query) {
        return records.stream().filter(record -> matches(record, query == null ? "" : query)).collect(Collectors.toList());
    }

    /** The query is in the name or the author, ignoring case and accents. */
    private static boolean matches(Map<String, String> record, String query) {
        String folded = Data.fold(query.trim());
        return Data.fold(record.get("name")).contains(folded) || Data.fold(record.get("author")).contains(folded);
    }

    private static String param(Element request, String name) {
        Element element = child(request, name);
        return element == null ? null : element.getTextContent();
    }

    private static int intParam(Element request, String name) {
        String value = param(request, name);
        // A value that is not a whole number throws here and reaches the client as a plain-text
        // 500, not as the SOAP Fault that ASMX gives for a bad parameter.
        return value == null ? 0 : Integer.parseInt(value.trim());
    }

    private static Element child(Element parent, String localName) {
        for (Element element : children(parent)) {
            if (localName.equals(element.getLocalName())) {
                return element;
            }
        }
        return null;
    }

    static List<Element> children(Element parent) {
        List<Element> children = new ArrayList<>();
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                children.add((Element) node);
            }
        }
        return children;
    }

    private static String tag(String name, String content) {
        return "<" + name + ">" + content + "</" + name + ">";
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
