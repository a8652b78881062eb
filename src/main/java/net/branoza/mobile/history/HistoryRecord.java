package net.branoza.mobile.history;

/**
 * Holds one history entry's five text fields and converts it to and from a line of key=value pairs
 * joined by SEPARATOR, the format HistoryManager stores.
 */
public class HistoryRecord
{
    public String id;
    public String title;
    public String artist;
    public String time;
    public String tabType;
    private final static String SEPARATOR="→_→";
    public String toString()
    {
        // Fields are written in a fixed order; a null field becomes the text null.
        StringBuilder stringBuilder=new StringBuilder("id="+id);
        stringBuilder.append(SEPARATOR).append("title="+title);
        stringBuilder.append(SEPARATOR).append("artist="+artist);
        stringBuilder.append(SEPARATOR).append("time="+time);
        stringBuilder.append(SEPARATOR).append("tabType="+tabType);
        return stringBuilder.toString();
    }

    public  static HistoryRecord buildFromText(String text)
    {
        String[] attrs=text.split(SEPARATOR);
        HistoryRecord record=new HistoryRecord();
        // Parsing goes by position, not by key, taking the text after the first = and before any
        // second one in each of the five pieces; for example id=42 gives 42.
        record.id=attrs[0].split("=")[1];
        record.title=attrs[1].split("=")[1];
        record.artist=attrs[2].split("=")[1];
        record.time=attrs[3].split("=")[1];
        record.tabType=attrs[4].split("=")[1];
        return record;
    }

}
