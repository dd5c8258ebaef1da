package com.zenbevia.work.report.adapter;

public class CreatReportAdapter {
}
