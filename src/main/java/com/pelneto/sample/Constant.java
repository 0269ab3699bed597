/*
 * Holds app-wide constants: the SOAP endpoint and namespace, the web service operation names,
 * integer action and option codes, storage folder names, permission request codes and link
 * prefixes. Several fields are non-final statics, so any code can reassign them at runtime.
 */
package com.pelneto.sample;

import android.Manifest;
import android.os.Environment;

public class Constant {

    /**
     * Ends in "?WSDL", so it points at the service description. NAMESPACE is the default namespace
     * of an ASMX service, which the operation names below belong to.
     */
    public static final String SERVER_URL = "http://webservice.example/webservice.asmx?WSDL";
    public static final String NAMESPACE = "http://tempuri.org/";


    public static final String GET_TOPIC_ALL = "getTopics";
    public static final String GET_TOPIC_WITH_PAGE = "getTopicsWithPage";
    public static final String GET_TOPIC_RANDOM = "getTopicRandom";
    public static final String GET_TOPIC_WITH_INDEX = "getTopicWithIndex";
    public static final String UPDATE_TOPIC = "updateTopic";
    public static final String GET_LESSON_WITH_PAGE = "getLessonsWithPage";
    public static final String GET_TOPIC_WITH_PAGE_AND_TYPE = "getTopicsWithPageAndType";
    public static final String GET_COUNT_LESSON = "getCountLesson";

    public static final String GET_COUNT_TOPIC = "getCountTopic";


    public static final String GET_NEW_TOPIC = "getNewTopic";
    public static final String GET_NEW_LESSON = "getNewLesson";

    // Shuffle data
    public static final String GET_SHUFFLE_TOPIC = "getShuffleTopic";
    public static final String GET_SHUFFLE_LESSON = "getShuffleLesson";

    public static final String GET_SEARCH_LESSON = "searchLesson";

    /**
     * Each content category repeats the same pattern of operations: newest, shuffled, paged, count
     * and search.
     */
    public static final String GET_NEW_CHUYEN_PHONG_THE = "getNewChuyenPhongThe";
    public static final String GET_SHUFFLE_CHUYEN_PHONG_THE = "getShuffleChuyenPhongThe";
    public static final String GET_CHUYEN_PHONG_THE_WITH_PAGE = "getChuyenPhongThesWithPage";
    public static final String GET_COUNT_CHUYEN_PHONG_THE = "getCountChuyenPhongThe";
    public static final String GET_SEARCH_CHUYEN_PHONG_THE = "searchChuyenPhongThe";


    public static final String GET_NEW_COURSE_LESSON = "getNewCourseLesson";
    public static final String GET_SHUFFLE_COURSE_LESSON = "getShuffleCourseLesson";
    public static final String GET_COURSE_LESSON_WITH_PAGE = "getCourseLessonsWithPage";
    /**
     * Alongside the plain paged query there are by-type and by-type-small variants; the exact name
     * string must be used for each.
     */
    public static final String GET_COURSE_LESSON_WITH_PAGE_BY_TYPE = "getCourseLessonsWithPageByType";
    public static final String GET_COURSE_LESSONS_WITH_PAGE_BY_TYPE_SMALL = "getCourseLessonsWithPageByTypeSmall";
    public static final String GET_COUNT_COURSE_LESSON = "getCountCourseLesson";
    public static final String GET_SEARCH_COURSE_LESSON = "searchCourseLesson";
    public static final String GET_SEARCH_COURSE_LESSON_MULTIPLE = "searchCourseLessonMultiple";


    public static final String GET_NEW_SUC_KHEO_LA_VANG = "getNewSucKheoLaVang";
    public static final String GET_SHUFFLE_SUC_KHEO_LA_VANG = "getShuffleSucKheoLaVang";
    public static final String GET_SUC_KHEO_LA_VANG_WITH_PAGE = "getSucKheoLaVangsWithPage";
    public static final String GET_COUNT_SUC_KHEO_LA_VANG = "getCountSucKheoLaVang";
    public static final String GET_SEARCH_SUC_KHEO_LA_VANG = "searchSucKheoLaVang";

    public static final String GET_NEW_LOI_PHAT_DAY = "getNewLoiPhatDay";
    public static final String GET_SHUFFLE_LOI_PHAT_DAY = "getShuffleLoiPhatDay";
    public static final String GET_LOI_PHAT_DAY_WITH_PAGE = "getLoiPhatDaysWithPage";
    public static final String GET_COUNT_LOI_PHAT_DAY = "getCountLoiPhatDay";
    public static final String GET_SEARCH_LOI_PHAT_DAY = "searchLoiPhatDay";


    public static final String GET_NEW_HOC_LAM_GIAU = "getNewHocLamGiau";
    public static final String GET_SHUFFLE_HOC_LAM_GIAU = "getShuffleHocLamGiau";
    public static final String GET_HOC_LAM_GIAU_WITH_PAGE = "getHocLamGiausWithPage";
    public static final String GET_COUNT_HOC_LAM_GIAU = "getCountHocLamGiau";
    public static final String GET_SEARCH_HOC_LAM_GIAU = "searchHocLamGiau";


    public static final String GET_SEARCH_YOUR_LESSON = "searchYourCourse";

    public static final String NEWS = "news";
    public static final String TOPIC = "topic";

    public static final String YONG_CHENG = "SAMPLEDEV";


    /**
     * Action codes in value order: SHOW_ALL 0, UPDATE 1, FAVOURITE 2, VIEW 3, RANDOM 4, SAVE 5,
     * SEARCH 6. Each value is distinct within this set.
     */
    public static final int UPDATE = 1;
    public static final int SAVE = 5;
    public static final int FAVOURITE = 2;
    public static final int VIEW = 3;

    public static final int RANDOM = 4;
    public static final int SEARCH = 6;

    public static final int SHOW_ALL = 0;

    /**
     * A separate numbering: OPTION_SAVE is 3, the same value as VIEW, so option codes and action
     * codes must not be compared with each other.
     */
    public static final int OPTION_SAVE = 3;
    public static final int OPTION_SEND_EMAIL = 4;

    public static final int OPTION_SHARE_FACE = 5;

    public static String FOLDER_NAME = "BKCS/IMAGE";

    /**
     * Computed once when the class initialises, from the storage root and FOLDER_NAME. Example:
     * root "/storage/emulated/0" gives "/storage/emulated/0/BKCS/IMAGE". Reassigning FOLDER_NAME
     * later does not update this path.
     */
    public static String FOlDER_PATH = Environment.getExternalStorageDirectory() + "/" + FOLDER_NAME;

    public static String FOLDER_LESSON_NAME = "BKCS/LESSON";

    public static String FOLDER_LESSON_EMAIL = "BKCS/EMAIL";

    public static String PLAY = "play";
    public static String PAUSE = "pause";



    public static int URI_NOT_EXIST = 100000;

    /**
     * Fixed file names, so each new temporary file overwrites the last one.
     */
    public static String LESSON_NAME_TEMP = "temp.html";
    public static String LESSON_IMAGE_TEMP = "image.png";




    public static String TAG_LOVE = "tag_love";
    public static String TAG_UNLOVE = "tag_unlove";

    public static String COUPON = "SAMPLESITE.EXAMPLE";


    //request
    public static final int GRANTED = 0;
    /**
     * Three outcome codes for a permission check: 0 granted, 1 denied, 2 blocked or never asked.
     */
    public static final int DENIED = 1;
    public static final int BLOCKED_OR_NEVER_ASKED = 2;

    /**
     * Holds read storage, write storage and coarse location, in that order. The array is mutable,
     * so writing to it changes every later reader.
     */
    public static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    /**
     * Request codes 1, 3344, 1001 and 5334 are all distinct, so a result callback can tell the
     * requests apart.
     */
    public static final int REQUEST_EXTERNAL_STORAGE = 1;


    public static final int REQUEST_DRAW_PERMISSION = 3344;

    public static final int REQUEST_CODE_START_APP_AD = 1001;

    public static final int REQUEST_CODE_RING_TONE = 5334;


    public static String FANPAGE_URL = "https://www.facebook.com/samplesite.page/";

    /**
     * Both prefixes end in "id=", so a file id is appended directly. Example: LINK_DOWN + "abc"
     * gives "...export=download&id=abc".
     */
    public static String LINK_VIEW = "http://drive.google.com/uc?export=view&id=";

    public static String LINK_DOWN = "https://drive.google.com/uc?export=download&id=";


}
