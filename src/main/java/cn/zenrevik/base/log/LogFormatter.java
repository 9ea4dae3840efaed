package cn.zenrevik.base.log;

import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/** act.log lines: each record's message on a line of its own. */
public class LogFormatter extends Formatter {

    @Override
    public String format(LogRecord record) {
        return record.getMessage() + "\n";
    }
}
