/*
 * Wraps the database held in Application.database with queries for a cached user record, saved
 * quotes, favourite topics and lessons, and a chapter and book hierarchy. Each query opens a
 * Cursor with rawQuery, reads columns by name and closes the cursor before returning, while writes
 * go through ContentValues with insert or delete. The lesson methods pick their table from a
 * lesson type stored through SharePreUtils, so the same call reaches a different table depending
 * on that setting. A book belongs to the chapter whose id equals the book's type column and is
 * ordered within it by orderNum, which the navigation methods walk.
 */
package com.pelneto.sample.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.pelneto.sample.Application;
import com.pelneto.sample.gallery.model.Book;
import com.pelneto.sample.gallery.model.Chapter;
import com.pelneto.sample.gallery.model.Topic;
import com.pelneto.sample.model.Quote;
import com.pelneto.sample.model.User;
import com.pelneto.sample.utils.SharePreUtils;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper {

    /**
     * Lazily created singleton: getInstance builds it on the first call and returns that same
     * instance on every later call.
     */
    private static DatabaseHelper databaseHelper = null;
    /**
     * Cache of the user row, filled by getUser and reset to null by clearUser; being public and
     * static, any code can also read or overwrite it.
     */
    public static User user;

    public static DatabaseHelper getInstance() {
        if (databaseHelper == null) {
            databaseHelper = new DatabaseHelper();
        }
        return databaseHelper;
    }

    /**
     * Returns the cached user when present; otherwise reads only the first row of the User table.
     * When the table is empty the cache stays null and returns null, so the table is queried again
     * on the next call.
     */
    public static User getUser() {
        if(user == null){
            Cursor cursor = Application.database.rawQuery("select * from User", null);
            if(cursor.moveToFirst()){
                String id = cursor.getString(cursor.getColumnIndex("id"));
                String firstName = cursor.getString(cursor.getColumnIndex("frist_name"));
                String lastName = cursor.getString(cursor.getColumnIndex("last_name"));
                String mail = cursor.getString(cursor.getColumnIndex("email"));
                String gender = cursor.getString(cursor.getColumnIndex("gender"));
                user = new User(id,firstName,lastName,mail,gender);
            }
            cursor.close();
        }
        return user;
    }

    /**
     * Queries the user table every time, ignoring and never updating the static cache; the local
     * variable shadows the field. The break after the first row makes the loop read at most one
     * user, and an empty table gives null.
     */
    public static User getUserFromLocal() {
        User user = null;
        Cursor cursor = Application.database.rawQuery("select * from user", null);
        while (cursor.moveToNext()) {
            String id = cursor.getString(cursor.getColumnIndex("id"));
            String firstName = cursor.getString(cursor.getColumnIndex("frist_name"));
            String lastName = cursor.getString(cursor.getColumnIndex("last_name"));
            String mail = cursor.getString(cursor.getColumnIndex("email"));
            String gender = cursor.getString(cursor.getColumnIndex("gender"));
            user = new User(id,firstName,lastName,mail,gender);
            break;
        }
        cursor.close();
        return user;
    }

    /**
     * Inserts a user row without touching the cache, so a getUser that already cached a user keeps
     * returning it until clearUser resets the cache.
     */
    public void saveUser(User user){
        ContentValues values = new ContentValues();
        values.put("id",user.id);
        values.put("frist_name",user.first_name);
        values.put("last_name",user.last_name);
        values.put("email",user.email);
        values.put("gender",user.gender);
        Application.database.insert("User",null,values);
    }

    /**
     * A null where clause deletes every row of User; resetting the cache afterwards makes the next
     * getUser reload from the now empty table and return null.
     */
    public void clearUser(){
        Application.database.delete("User",null, null);
        user = null;
    }

    /**
     * Returns the row id that insert reports for the new Favourite row.
     */
    private long saveFavourite(String  idPost) {
        ContentValues values = new ContentValues();
        values.put("id_post", idPost);
        return Application.database.insert("Favourite", null, values);
    }

    /**
     * True when at least one Favourite row has this post id; the cursor is closed on both branches
     * before returning.
     */
    private boolean isFavourite(String id){
        String sql = "select * from Favourite where id_post = ?";
        Cursor cursor = Application.database.rawQuery(sql, new String[]{id});
        if(cursor.moveToNext()){
            cursor.close();
            return true;
        }else{
            cursor.close();
            return false;
        }
    }

    /**
     * Returns the number of Favourite rows removed for this post id.
     */
    private int deleteFavourite(String id){
      return  Application.database.delete("Favourite", " id_post = ? ", new String[]{ id});
    }

    /**
     * Inserts unconditionally, unlike the Quote overload below, which skips the insert when a
     * quote with the same date is already stored.
     */
    public void onSaveQuote(String text, String author, String date, String time){
        ContentValues values = new ContentValues();
        values.put("text", text);
        values.put("author", author);
        values.put("date",date);
        values.put("time", time);
        Application.database.insert("Quote", null, values);
    }

    /**
     * Only name and favourite are read into each Topic, and favourite is always true here because
     * the query keeps just rows with favourite = 1.
     */
    public ArrayList<Topic> getFavourite() {
        Cursor cursor = Application.database.rawQuery("select * from topic where favourite = 1 ", null);
        ArrayList<Topic> arr = new ArrayList<>();
        while (cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndex("name"));
            boolean isFavourite = cursor.getInt(cursor.getColumnIndex("favourite")) > 0;
            Topic topic = new Topic();
            topic.name = name;
            topic.favourite = isFavourite;
            arr.add(topic);
        }
        cursor.close();
        return arr;
    }

    /**
     * Keeps at most one quote per date: if any Quote row already has this date, nothing is
     * written. For example, saving two quotes dated the same day stores only the first.
     */
    public void onSaveQuote(Quote quote) {
        String sql = "select * from Quote where date = ?";
        Cursor cursor = Application.database.rawQuery(sql, new String[]{String.valueOf(quote.date)});
        if (cursor.getCount() == 0) {
            ContentValues values = new ContentValues();
            values.put("text", quote.text);
            values.put("author", quote.author);
            values.put("date", quote.date);
            values.put("time", quote.time);
            Application.database.insert("Quote", null, values);
        }
        cursor.close();
    }

    /**
     * True when any topic row has the same name; names act as the topic key in this class.
     */
    public boolean checkTopicExist(Topic topic) {
        String sql = "select * from topic where  name  = ?";
        Cursor cursor = Application.database.rawQuery(sql, new String[]{String.valueOf(topic.name)});
        int count = cursor.getCount();
        cursor.close();
        if (count > 0)
            return true;
        else
            return false;
    }

    /**
     * Writes only name and type, so the other topic columns take whatever the schema gives them.
     */
    public void insertTopic(Topic topic) {
        ContentValues values = new ContentValues();
        values.put("name", topic.name);
        values.put("type", topic.type);
        Application.database.insert("topic", null, values);
    }


    /**
     * Stores the topic as a favourite lesson in the table chosen by the current lesson type,
     * always with favourite set to 1. A null topic writes nothing, although the lesson type is
     * still read.
     */
    public void insertLesson(Context context, Topic topic) {
        int type = SharePreUtils.getInstance().getTypeLesson(context);
        String table = "lesson";
        // Any type other than the four listed, LESSON included, keeps the lesson table. The same
        // mapping is repeated in deleteLesson, checkFavouriteLesson and getCountLessonFavourite,
        // so a new lesson type has to be added to all four.
        if(type != SharePreUtils.LESSON ){
            if(type == SharePreUtils.LOI_PHAT_DAY){
                table = "LoiPhatDay";
            }else if(type == SharePreUtils.HOC_LAM_GIAU){
                table = "HocLamGiau";
            }else if(type == SharePreUtils.SUC_KHOE_LA_VANG){
                table = "SucKheoLaVang";
            }else if(type == SharePreUtils.CHUYEN_PHONG_THE){
                table = "ChuyenPhongThe";
            }
        }

        if (topic != null) {
            ContentValues values = new ContentValues();
            values.put("id", topic.id);
            values.put("name", topic.name);
            values.put("author", topic.author);
            values.put("content", topic.content);
            values.put("favourite", 1);
            Application.database.insert(table, null, values);
        }
    }

    /**
     * Removes the row with the topic's id from the table for the current lesson type; topic must
     * be non-null because its id is read without a check.
     */
    public void deleteLesson(Context context, Topic topic) {
        int type = SharePreUtils.getInstance().getTypeLesson(context);
        String table = "lesson";
        if(type != SharePreUtils.LESSON ){
            if(type == SharePreUtils.LOI_PHAT_DAY){
                table = "LoiPhatDay";
            }else if(type == SharePreUtils.HOC_LAM_GIAU){
                table = "HocLamGiau";
            }else if(type == SharePreUtils.SUC_KHOE_LA_VANG){
                table = "SucKheoLaVang";
            }else if(type == SharePreUtils.CHUYEN_PHONG_THE){
                table = "ChuyenPhongThe";
            }
        }

        // Appending an empty string turns the id into the string form the where argument needs.
        Application.database.delete(table, " id = ? ", new String[]{topic.id + ""});
    }

    /**
     * Reads favourite from the first topic row with this name. When no row matches, the topic is
     * inserted as a side effect and false is returned, so the first check of an unknown topic also
     * registers it. A null topic returns false.
     */
    public boolean checkFavouriteTopic(Topic topic) {
        if (topic != null) {

            String sql = "select * from topic where  name  = ?";
            Cursor cursor = Application.database.rawQuery(sql, new String[]{String.valueOf(topic.name)});
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                boolean isFavourite = cursor.getInt(cursor.getColumnIndex("favourite")) > 0;
                cursor.close();
                return isFavourite;
            } else {
                cursor.close();
                insertTopic(topic);
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * A lesson counts as favourite when any row with its id exists in the chosen table; only
     * presence is checked, not the favourite column, which insertLesson always sets to 1.
     */
    public boolean checkFavouriteLesson(Context context, Topic topic) {
        int type = SharePreUtils.getInstance().getTypeLesson(context);
        String table = "lesson";
        if(type != SharePreUtils.LESSON ){
            if(type == SharePreUtils.LOI_PHAT_DAY){
                table = "LoiPhatDay";
            }else if(type == SharePreUtils.HOC_LAM_GIAU){
                table = "HocLamGiau";
            }else if(type == SharePreUtils.SUC_KHOE_LA_VANG){
                table = "SucKheoLaVang";
            }else if(type == SharePreUtils.CHUYEN_PHONG_THE){
                table = "ChuyenPhongThe";
            }
        }

        if (topic != null) {
            // The table name is joined into the SQL text because bound arguments can carry values
            // but not identifiers; the id itself is bound.
            String sql = "select * from "+table+" where  id  = ?";
            Cursor cursor = Application.database.rawQuery(sql, new String[]{String.valueOf(topic.id)});
            int count = cursor.getCount();
            cursor.close();
            return count > 0;
        } else {
            return false;
        }
    }

    /**
     * The number of matching rows is taken from the cursor's count rather than a COUNT query.
     */
    public int getCountTopicFavourite() {
        String sql = "select * from topic where favourite = 1";
        Cursor cursor = Application.database.rawQuery(sql, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Counts favourite rows in the table chosen by the current lesson type, using the same mapping
     * as insertLesson.
     */
    public int getCountLessonFavourite(Context context) {
        int type = SharePreUtils.getInstance().getTypeLesson(context);
        String table = "lesson";
        if(type != SharePreUtils.LESSON ){
            if(type == SharePreUtils.LOI_PHAT_DAY){
                table = "LoiPhatDay";
            }else if(type == SharePreUtils.HOC_LAM_GIAU){
                table = "HocLamGiau";
            }else if(type == SharePreUtils.SUC_KHOE_LA_VANG){
                table = "SucKheoLaVang";
            }else if(type == SharePreUtils.CHUYEN_PHONG_THE){
                table = "ChuyenPhongThe";
            }
        }
        String sql = "select * from "+table+" where favourite = 1";

        Cursor cursor = Application.database.rawQuery(sql, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Lists chapters by ascending id and runs one extra query per chapter to load its books. An
     * isExpand value of 1 gives true, any other value false.
     */
    public List<Chapter> chapterList(){
        String sql = "select * from Chapter order by id";
        Cursor cursor = Application.database.rawQuery(sql, null);
        List<Chapter> chapters = new ArrayList<>();
        while(cursor.moveToNext()){
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            String name = cursor.getString(cursor.getColumnIndex("name"));
            String description = cursor.getString(cursor.getColumnIndex("description"));
            String content = cursor.getString(cursor.getColumnIndex("content"));
            int isExpand = cursor.getInt(cursor.getColumnIndex("isExpand"));

            List<Book> books = getBooksByChapter(String.valueOf(id));
            Chapter chap = new Chapter(id, name, description, content, books, isExpand == 1);
            chapters.add(chap);

        }
        cursor.close();
        return chapters;
    }

    /**
     * Returns the books whose type equals this chapter id, ordered by orderNum. The index is
     * joined into the SQL text, so it must be a number string, as chapterList passes. Each Book
     * gets that string as its type.
     */
    private List<Book> getBooksByChapter(String stringIndex){
        String sql = "select * from book  where type = " + stringIndex + " order by orderNum ";
        Cursor cursor = Application.database.rawQuery(sql, null);
        List<Book> bookList = new ArrayList<>();

        while(cursor.moveToNext()){
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            int orderNum = cursor.getInt(cursor.getColumnIndex("orderNum"));
            String name = cursor.getString(cursor.getColumnIndex("name"));
            String description = cursor.getString(cursor.getColumnIndex("description"));
            String content = cursor.getString(cursor.getColumnIndex("content"));

            Book book = new Book(id,stringIndex,name,description,content,orderNum);
            bookList.add(book);
        }
        cursor.close();
        return bookList;
    }

    /**
     * Used as the last orderNum of a chapter, which holds only when a chapter's orderNum values
     * run from 1 up to this count.
     */
    private int getCountBookByType(int type){
        String sql = "select * from book  where type = " + type;
        Cursor cursor = Application.database.rawQuery(sql, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Finds the book at orderNum nextIndex in chapter chapterIndex, moving one chapter at most
     * when that position is empty. For example, with chapter 3 holding books 1 to 5, nextIndex 6
     * with isNext gives chapter 4's book 1, and nextIndex 0 without isNext gives chapter 2's book
     * numbered by its count, such as 4. If the neighbour has no such book the result is null.
     */
    public Book getBooksByIndex(int chapterIndex, int nextIndex, boolean isNext) {
        Book book = null;
        // A chapter with no books is returned as a Book built from the Chapter row whose id is
        // nextIndex, not chapterIndex.
        if(!hasChildren(chapterIndex)){
            book = getChaptersByIndex(nextIndex);
            return book;
        }
        String sql = "select * from book  where type = " + chapterIndex +
                " and orderNum = " + nextIndex;
        // Only used when the first lookup finds nothing.
        int numberBookInNeighborChapter = 1;
        Cursor cursor = Application.database.rawQuery(sql, null);
        // No book at this index: move to the first book of the next chapter or the last of the previous one
        if (cursor.getCount() == 0){
            if(isNext){
                chapterIndex++;
                numberBookInNeighborChapter  = 1;
            }else{
                chapterIndex--;
                numberBookInNeighborChapter = getCountBookByType(chapterIndex);
            }
            sql = "select * from book  where type = " + chapterIndex +
                    " and orderNum = " + numberBookInNeighborChapter;
        }
        // The first cursor only supplies the row count; the second query runs either the original
        // SQL or the neighbour-chapter SQL built above.
        cursor.close();

        cursor = Application.database.rawQuery(sql, null);

        if (cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            String name = cursor.getString(cursor.getColumnIndex("name"));
            String description = cursor.getString(cursor.getColumnIndex("description"));
            int orderNum = cursor.getInt(cursor.getColumnIndex("orderNum"));
            String content = cursor.getString(cursor.getColumnIndex("content"));
            // Uses chapterIndex after any step, so the returned book's type tells the caller which
            // chapter it landed in.
            book = new Book(id, chapterIndex + "", name , description, content, orderNum);
        }
        cursor.close();

        return book;
    }

    /**
     * Wraps the Chapter row with this id in a Book, reusing the index as id, type and orderNum;
     * returns null when no chapter has that id.
     */
    public Book getChaptersByIndex(int index) {
        Book book = null;
        String sql = "select * from Chapter  where id = " + index ;
        Cursor cursor = Application.database.rawQuery(sql, null);
        if (cursor.moveToFirst()) {
            String name = cursor.getString(cursor.getColumnIndex("name"));
            String description = cursor.getString(cursor.getColumnIndex("description"));
            String content = cursor.getString(cursor.getColumnIndex("content"));
            book = new Book(index, index + "", name , description, content, index);
        }
        cursor.close();

        return book;
    }

    /**
     * Returns the book with the lowest id when isFirst is true and the highest otherwise. Name and
     * content are trimmed, so those columns must not be null in that row.
     */
    public Book getBooks(boolean isFirst) {
        String sql = "";
        if(isFirst){
            sql = "select * from book order by id ";
        }else{
            sql = "select * from book order by id desc";
        }

        Cursor cursor = Application.database.rawQuery(sql, null);
        Book book = null;
        if (cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            String name = cursor.getString(cursor.getColumnIndex("name"));
            String type = cursor.getString(cursor.getColumnIndex("type"));
            String description = cursor.getString(cursor.getColumnIndex("description"));
            int orderNum = cursor.getInt(cursor.getColumnIndex("orderNum"));
            String content = cursor.getString(cursor.getColumnIndex("content"));
            book = new Book(id, type + "", name.trim() , description, content.trim(), orderNum);
        }
        cursor.close();

        return book;
    }

    /**
     * True when at least one book has its type equal to this chapter id.
     */
    public boolean hasChildren(int type){
        String sql = "select * from Book where type = " + type;
        Cursor cursor = Application.database.rawQuery(sql, null);
        int count = cursor.getCount();
        cursor.close();
        return count > 0 ? true : false;
    }
}
