package com.zenbevia.work.report;

public class UnitSupervisoryAdapter {
}
