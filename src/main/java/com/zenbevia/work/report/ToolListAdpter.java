package com.zenbevia.work.report;

public class ToolListAdpter {
}
