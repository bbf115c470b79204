/*
 * Reads the global events of one topic that are newer than a given time. It also stores, per
 * topic, the time up to which events have been processed. A null time reads events from the very
 * beginning. Because results are ordered by create_at, the last item's time is the one to save.
 * All statements are prepared once, when the singleton is created.
 */
package unnamed;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;
import ro.ixsanix.restaurant.base.globalevents.GlobalEventFilters;
import ro.ixsanix.restaurant.base.globalevents.GlobalEventResultItem;
import ro.ixsanix.restaurant.base.globalevents.GlobalEventTopicEnum;
import ro.ixsanix.restaurant.logic.RestLogic;

/**
 * Evenimentele globale (de exemplu comenzile inchise) si momentul pana la care au fost procesate.
 */
public final class GlobalEventService {

    private static GlobalEventService instance;

    /**
     * RestLogic's statement factory must exist when the singleton is first created.
     */
    private final StatementFactory statementFactory = RestLogic.getInstance().statementFactory;
    /**
     * A null after becomes '-infinity', so every event of the topic is returned. The comparison is
     * strict, so an event created exactly at after is not returned again.
     */
    private final PreparedStatement selectEvents = statementFactory.prepareStatement("select * from global_events where topic = ? and create_at > coalesce(?::timestamp, '-infinity') order by create_at");
    private final PreparedStatement selectLast = statementFactory.prepareStatement("select last_time from global_event_processed where topic = ?");
    /**
     * The upsert keeps one row per topic; saving again overwrites last_time instead of adding a
     * row.
     */
    private final PreparedStatement saveLast = statementFactory.prepareStatement("insert into global_event_processed (topic, last_time) values (?, ?)"
            + " on conflict (topic) do update set last_time = excluded.last_time");

    public static synchronized GlobalEventService getInstance() {
        if (instance == null) {
            instance = new GlobalEventService();
        }
        return instance;
    }

    @SneakyThrows
    public final List<GlobalEventResultItem> getEvents(GlobalEventTopicEnum topic, Timestamp after) {
        List<GlobalEventResultItem> events = new ArrayList<GlobalEventResultItem>();
        // The topic is stored by its enum constant name, so renaming a constant changes which rows
        // match.
        selectEvents.setString(1, topic.name());
        selectEvents.setTimestamp(2, after);
        ResultSet rs = selectEvents.executeQuery();
        while (rs.next()) {
            GlobalEventResultItem item = new GlobalEventResultItem();
            item.createAt = rs.getTimestamp("create_at");
            item.filters = new GlobalEventFilters();
            // Only create_at and order_id are read; the other event columns are ignored.
            item.filters.orderid = rs.getInt("order_id");
            events.add(item);
        }
        rs.close();
        return events;
    }

    @SneakyThrows
    public final Timestamp getLastProcessedTime(GlobalEventTopicEnum topic) {
        selectLast.setString(1, topic.name());
        ResultSet rs = selectLast.executeQuery();
        // Null when the topic has never been saved; passed to getEvents, it means no lower bound.
        Timestamp last = rs.next() ? rs.getTimestamp(1) : null;
        rs.close();
        return last;
    }

    @SneakyThrows
    public final void saveLastProcessedTime(GlobalEventTopicEnum topic, Timestamp time) {
        saveLast.setString(1, topic.name());
        saveLast.setTimestamp(2, time);
        saveLast.execute();
    }
}
