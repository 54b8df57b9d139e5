/*
 * Contract for fetching a token from a named host and the school's data from the current host.
 */
package com.weldemex.kuozhi.clean.biz.service.school;

import com.weldemex.kuozhi.v3.model.sys.School;
import com.weldemex.kuozhi.v3.model.sys.Token;

import rx.Observable;

public interface SchoolService {
    Observable<Token> getToken(String host);

    Observable<School> getSchool();
}
