/*
 * Shows a coach the direct sellers returned by the server, lets the coach filter that list
 * locally, and lets the coach schedule an activity for a chosen seller. On start, one encrypted
 * request fetches the seller list. The same JSON response is parsed twice, once for sellers and
 * once for activities, and both results are cached in fields. Tapping a row goes through
 * onAdapterClick, which opens the scheduling dialog; the dialog stores its picks in the activity
 * edit-text fields, and its submit reads them back to build the scheduling request. Filtering
 * reads newDSList without changing it and hands the matches to the adapter's updateList.
 */
package com.garridex.vision.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.garridex.vision.AppController;
import com.garridex.vision.R;
import com.garridex.vision.adapter.CoachNewDSList_Adapter;
import com.garridex.vision.interfaces.DSClickListener;
import com.garridex.vision.pojo.CommonResponseResult;
import com.garridex.vision.pojo.NewDSListResult;
import com.garridex.vision.pojo.UserResult;
import com.garridex.vision.utill.AppUtills;
import com.garridex.vision.webservice.WebService;

import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

/**
 * The activity is its own DSClickListener, so the adapter it builds reports row taps back to
 * onAdapterClick here.
 */
public class CoachNewDSListActivity1 extends BaseActivity implements DSClickListener {
	/**
	 * Passed with every caught exception to AppUtills.sendExceptionMail, so reports name this
	 * class.
	 */
	public String TAG = CoachNewDSListActivity1.class.getName();
	public CoordinatorLayout coordinatorLayout;
	public RecyclerView listView_list;
	public LinearLayout layout_noData;
	public CoachNewDSList_Adapter adapter;
	/**
	 * Holds this activity; it is set in onCreate before the first list load, because displayList
	 * hands it to every adapter it creates.
	 */
	public DSClickListener adapterClickListener;
	/**
	 * The full list from the last server load; filters never change it and only pass filtered
	 * copies to the adapter, so each new filter and the Cancel button start from every row.
	 * Entries are removed only after an appointment is scheduled or by showNoDataView.
	 */
	public ArrayList<NewDSListResult.NewDirectSellerResult> newDSList = new ArrayList<>();
	/**
	 * Activities the coach can pick in the scheduling dialog. It is filled from the list response
	 * and refilled by executeToGetCoachActivityList; while it is non-empty, row taps skip that
	 * fetch.
	 */
	public ArrayList<UserResult.ActivityList> activityList = new ArrayList<>();
    /**
     * Static so it outlives this instance; it is set when the menu is inflated and set back to
     * null in onDestroy.
     */
    public static MenuItem menu_filter;
    //Filter Dialog
    public AppCompatEditText et_selectDsId, et_selectStatus, et_selectState, et_selectDistrict;
    //Submit Activity Dialog
    public AppCompatEditText et_selectActivity, et_selectActivityDate, et_selectActivityTime;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ADJUST_RESIZE shrinks the window when the keyboard opens, so the dialogs' text fields
		// stay on screen.
		setContentView(R.layout.subofficenewdslist_activity);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		// Views must be bound before executeToGetCoachNewDSList runs, because its callback and
		// displayList use coordinatorLayout, listView_list and layout_noData.
		try {
			setSupportActionBar(findViewById(R.id.toolbar));
			AppUtills.setActionbarTitle(getSupportActionBar(), CoachNewDSListActivity1.this, "");
			adapterClickListener = CoachNewDSListActivity1.this;
			coordinatorLayout = findViewById(R.id.coordinatorLayout);
			listView_list = findViewById(R.id.listView_list);
			layout_noData = findViewById(R.id.layout_noData);
			executeToGetCoachNewDSList();
		} catch (Exception e) {
			AppUtills.sendExceptionMail(CoachNewDSListActivity1.this, e, TAG);
			AppUtills.showExceptionDialog(CoachNewDSListActivity1.this);
		}
	}

	/**
	 * Loads the seller list and the activity list in one call; the response decides whether the
	 * list view or the empty view is shown.
	 */
	private void executeToGetCoachNewDSList() {
		try {
			// The progress dialog is dismissed first thing in the callback, including its error
			// path.
			AppUtills.showProgressDialog(CoachNewDSListActivity1.this);
			WebService.executeAPI(CoachNewDSListActivity1.this, WebService.getWebServiceMethod()
					.executeToGetCoachDSList(createToGetNewDSListRequest()), new WebService.APIResponseListner() {
				@Override
				public void getSuccessAPIResponse(String response) {
					try {
						AppUtills.dismissProgressDialog();
						// The body is read as NewDSListResult here and again as UserResult below;
						// the same JSON carries both the seller list and the activity list.
						NewDSListResult.Data data_ = new Gson().fromJson(response, NewDSListResult.class).getData();
						if (newDSList != null) {
							// Clearing first means an empty or missing list in the response leaves
							// newDSList empty, so the no-data view is shown instead of stale rows.
							newDSList.clear();
						}
						if (data_.getNewDSList() != null && data_.getNewDSList().size() > 0) {
							if (newDSList != null) {
								// The field now points to the list Gson built, not to the one just
								// cleared; any earlier adapter keeps the old object, which is why
								// displayList always builds a new adapter.
								newDSList = data_.getNewDSList();
							}
						}
						//Activity List
						if (activityList != null) {
							activityList.clear();
						}
						// A fresh activity list from this response replaces any cached one. With
						// none, the cache stays empty and the first row tap fetches it.
						UserResult.Data data = new Gson().fromJson(response, UserResult.class).getData();
						if (data.getActivityList() != null && data.getActivityList().size() > 0) {
							if (activityList != null) {
								activityList = data.getActivityList();
							}
						}
						// With rows, the list and a new adapter are shown; with none, the empty
						// layout is shown.
						if (newDSList != null && newDSList.size() > 0) {
                            displayList();
						} else {
                            showNoDataView();
						}
					} catch (Exception e) {
						AppUtills.dismissProgressDialog();
						AppUtills.sendExceptionMail(CoachNewDSListActivity1.this, e, TAG);
						AppUtills.showAlertSnakeMessage(CoachNewDSListActivity1.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
					}
				}
			});
		} catch (Exception e) {
			AppUtills.sendExceptionMail(CoachNewDSListActivity1.this, e, TAG);
			AppUtills.showExceptionDialog(CoachNewDSListActivity1.this);
		}
	}

	/**
	 * The request body is a JSON object with one field, run through AppUtills.getEncryptRequest to
	 * get the map the web call takes.
	 */
	public final HashMap<String, String> createToGetNewDSListRequest() {
		JSONObject jsonObject = new JSONObject();
		try {
			// The stored user id is sent under the key "officeid"; an empty string is sent when no
			// id is stored.
			jsonObject.put("officeid", AppController.getSp().getString("sp_user_Id", ""));
		} catch (Exception e) {
			AppUtills.dismissProgressDialog();
			AppUtills.sendExceptionMail(CoachNewDSListActivity1.this, e, TAG);
			AppUtills.showAlertSnakeMessage(CoachNewDSListActivity1.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
		}
		// Runs even if the put threw, so the request is built from whatever the object holds.
		return AppUtills.getEncryptRequest(jsonObject);
	}

    /**
     * Called after each load and each scheduled appointment; it builds a new layout manager and
     * adapter over the current newDSList, which also drops any filter shown before.
     */
    private void displayList() {
        try {
            listView_list.setVisibility(View.VISIBLE);
            layout_noData.setVisibility(View.GONE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(CoachNewDSListActivity1.this, LinearLayoutManager.VERTICAL, false);
            listView_list.setLayoutManager(linearLayoutManager);
            listView_list.setItemAnimator(new DefaultItemAnimator());
            adapter = new CoachNewDSList_Adapter(CoachNewDSListActivity1.this, newDSList, adapterClickListener);
            listView_list.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            AppUtills.sendExceptionMail(CoachNewDSListActivity1.this, e, TAG);
            AppUtills.showExceptionDialog(CoachNewDSListActivity1.this);
        }
    }

    /**
     * Clearing here keeps newDSList empty while the empty view shows, so later filter clicks get
     * the "not found" toasts.
     */
    private void showNoDataView() {
        try {
            if (newDSList != null) {
                newDSList.clear();
            }
            listView_list.setVisibility(View.GONE);
            layout_noData.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	@Override
	public void onAdapterClick(NewDSListResult.NewDirectSellerResult newDSListResult) {
		try {
			if (activityList != null && activityList.size() > 0) {
				showSubmitActivityDialog(newDSListResult);
			} else {
				executeToGetCoachActivityList(newDSListResult);
			}
		} catch (Exception e) {
			AppUtills.sendExceptionMail(CoachNewDSListActivity1.this, e, TAG);
			AppUtills.showExceptionDialog(CoachNewDSListActivity1.this);
		}
	}

	/**
	 * Fetches the activity list for the stored user id, caches it, and then decides whether the
	 * dialog may open for this seller.
	 */
	public final void executeToGetCoachActivityList(final NewDSListResult.NewDirectSellerResult newDSListResult) {
		try {
			AppUtills.showProgressDialog(CoachNewDSListActivity1.this);
			WebService.executeAPI(CoachNewDSListActivity1.this, WebService.getWebServiceMethod()
					.executeToGetCoachActivityList(createCoachActivityListRequest()), new WebService.APIResponseListner() {
				@Override
				public void getSuccessAPIResponse(String response) {
					try {
						AppUtills.dismissProgressDialog();
						UserResult.Data data = new Gson().fromJson(response, UserResult.class).getData();
                        if (activityList != null) {
                            activityList.clear();
                        }
						// As in the list load, the cache is replaced only by a non-empty list;
						// otherwise it stays cleared.
						if (data.getActivityList() != null && data.getActivityList().size() > 0) {
							if (activityList != null) {
								activityList = data.getActivityList();
							}
						}

						// Marks whether activity id "10" is in the list, the same id
						// showSubmitActivityDialog pre-selects with the
						// R.string.txt_Welcome_Meeting label.
						boolean isWelcomeMeetingShowed = false;
						for (UserResult.ActivityList list : activityList) {
							if (list.getActivityId().equals("10")) {
								isWelcomeMeetingShowed = true;
							}
						}

						// A seller whose status is "New" (any case) gets the dialog only when id
						// "10" is on offer; otherwise the R.string.txt_error_meeting_strength
						// alert is shown. Any other status opens the dialog directly.
						if ("New".equalsIgnoreCase(newDSListResult.getStatus())) {
							if (isWelcomeMeetingShowed) {
								showSubmitActivityDialog(newDSListResult);
							} else {
								AppUtills.alertDialog(CoachNewDSListActivity1.this, getResources().getString(R.string.txt_error_meeting_strength));
							}
						} else {
							showSubmitActivityDialog(newDSListResult);
						}
					} catch (Exception e) {
						AppUtills.dismissProgressDialog();
						AppUtills.sendExceptionMail(CoachNewDSListActivity1.this, e, TAG);
						AppUtills.showAlertSnakeMessage(CoachNewDSListActivity1.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
					}
				}
			});
		} catch (Exception e) {
			AppUtills.sendExceptionMail(CoachNewDSListActivity1.this, e, TAG);
			AppUtills.showExceptionDialog(CoachNewDSListActivity1.this);
		}
	}

	/**
	 * Builds the encrypted body for the activity-list call from the stored user id.
	 */
	public final HashMap<String, String> createCoachActivityListRequest() {
		JSONObject jsonObject = new JSONObject();
		try {
			// The "" + concatenation makes the value a String whatever getString returns.
			jsonObject.put("coachid", "" + AppController.getSp().getString("sp_user_Id", ""));
		} catch (Exception e) {
			AppUtills.dismissProgressDialog();
			AppUtills.sendExceptionMail(CoachNewDSListActivity1.this, e, TAG);
			AppUtills.showAlertSnakeMessage(CoachNewDSListActivity1.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
		}
		return AppUtills.getEncryptRequest(jsonObject);
	}

    /**
     * Builds a non-cancelable dialog for choosing an activity, a date and a time for one seller.
     * Its three edit texts are stored in fields because createScheduleDSAppointmentRequest reads
     * their text and tags after the dialog is dismissed.
     */
    public void showSubmitActivityDialog(final NewDSListResult.NewDirectSellerResult newDSListResult) {
        try {
            final Dialog dialog = new Dialog(CoachNewDSListActivity1.this, R.style.ThemeDialogCustom);
            dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.subofficenewdslist_appointactivity_dialog);
            // The width and height are set after setContentView so the dialog fills the screen
            // width and wraps its content height.
            dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            et_selectActivity = dialog.findViewById(R.id.et_selectActivity);
            et_selectActivityDate = dialog.findViewById(R.id.et_selectActivityDate);
            et_selectActivityTime = dialog.findViewById(R.id.et_selectActivityTime);
            View et_selectActivityCoach = dialog.findViewById(R.id.et_selectActivityCoach);
            // The coach selector in this shared layout is hidden; the coach id is taken from
            // stored preferences instead.
            et_selectActivityCoach.setVisibility(View.GONE);

            boolean isWelcomeMeetingShowed = false;
            // The loop assumes activityList is non-null and every activity id is non-null; any
            // exception lands in the catch below and the dialog is not shown.
            for (UserResult.ActivityList list : activityList) {
                if (list.getActivityId().equals("10")) {
                    isWelcomeMeetingShowed = true;
                }
            }
            // For a "New" seller, when id "10" is on offer, it is pre-filled. The tag is the
            // Integer 10, and its toString() gives the same "10" a picked String id would give in
            // the request.
            if (isWelcomeMeetingShowed) {
                if ("New".equalsIgnoreCase(newDSListResult.getStatus())) {
                    et_selectActivity.setText(getResources().getString(R.string.txt_Welcome_Meeting));
                    et_selectActivity.setTag(10);
                }
            }

            // The tap opens a picker over the cached activity names. If the cache is empty, it
            // refetches instead, which may open a second dialog for the same seller.
            et_selectActivity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtills.hideKeyboardOnClick(CoachNewDSListActivity1.this, v);
                    if (activityList != null && activityList.size() != 0) {
                        try {
                            int length = activityList.size();
                            final String[] ss = new String[length];
                            // Names and ids share indexes, so the picked position `which` finds
                            // the matching id in activityList.
                            for (int i = 0; i < activityList.size(); i++) {
                                ss[i] = activityList.get(i).getActivityName();
                            }
                            if (length > 0) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(CoachNewDSListActivity1.this);
                                builder.setCancelable(false).setTitle(getResources().getString(R.string.txt_selectactivity))
                                        .setItems(ss, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, final int which) {
                                                try {
                                                    et_selectActivity.setText(ss[which]);
													// The activity id is kept in the tag and the name in
													// the text; the request sends the tag, and the
													// checks look only at the text.
													et_selectActivity.setTag(activityList.get(which).getActivityId());
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                builder.create().show();
                            }
                        } catch (Exception e) {
                            AppUtills.sendExceptionMail(CoachNewDSListActivity1.this, e, TAG);
                            AppUtills.showAlertSnakeMessage(CoachNewDSListActivity1.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                        }
                    } else {
						executeToGetCoachActivityList(newDSListResult);
                    }
                }
            });

            et_selectActivityDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        AppUtills.hideKeyboardOnClick(CoachNewDSListActivity1.this, view);
                        // A date can be picked only after an activity is chosen, which keeps the
                        // fields filled in order.
                        if (et_selectActivity.getText().toString().trim().isEmpty()) {
                            Toast.makeText(CoachNewDSListActivity1.this, getResources().getString(R.string.txt_error_select_activity), Toast.LENGTH_SHORT).show();
                        } else {
                            DatePickerDialog.OnDateSetListener fromDatePickerListener = new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                    // DatePicker months start at 0, so one is added. For example,
                                    // day 5, monthOfYear 2, year Y gives the text from
                                    // getFormatDate1("5-3-Y") and the tag "3/5/Y".
                                    int monthOfYear_ = monthOfYear;
                                    monthOfYear_ += 1;
                                    et_selectActivityDate.setText(AppUtills.getFormatDate1(dayOfMonth + "-" + (monthOfYear_) + "-" + year));
                                    // The tag keeps a month/day/year string with no zero padding;
                                    // the request sends the tag, not the formatted text shown.
                                    et_selectActivityDate.setTag(monthOfYear_ + "/" + dayOfMonth + "/" + year);
                                }
                            };
                            final int year = Calendar.getInstance().get(Calendar.YEAR);
                            final int month = Calendar.getInstance().get(Calendar.MONTH);
                            final int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                            final DatePickerDialog fromDatePickerDialog = new DatePickerDialog(CoachNewDSListActivity1.this, fromDatePickerListener, year, month, day);
                            fromDatePickerDialog.setTitle(getResources().getString(R.string.txt_selectDate));
                            // A minimum one second before now keeps today selectable while
                            // blocking earlier days.
                            fromDatePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                            fromDatePickerDialog.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            et_selectActivityTime.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onClick(View v) {
                    AppUtills.hideKeyboardOnClick(CoachNewDSListActivity1.this, v);
                    // Time needs both an activity and a date first, in the same order submit
                    // checks them.
                    if (AppUtills.isEditTextIsEmpty(et_selectActivity)) {
                        Toast.makeText(CoachNewDSListActivity1.this, getResources().getString(R.string.txt_error_select_activity), Toast.LENGTH_SHORT).show();
                    } else if (AppUtills.isEditTextIsEmpty(et_selectActivityDate)) {
                        Toast.makeText(CoachNewDSListActivity1.this, getResources().getString(R.string.txt_error_select_activitydate), Toast.LENGTH_SHORT).show();
                    } else {
                        TimePickerDialog.OnTimeSetListener timePickerListener = new TimePickerDialog.OnTimeSetListener() {
                            public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute) {
                                // The picker gives a 24-hour hour. Building a java.sql.Time from
                                // it and formatting with "hh:mm a" in Locale.US turns 14 and 5
                                // into "02:05 PM". The replace drops any dots in the AM/PM marker.
                                SimpleDateFormat format1 = new SimpleDateFormat("hh:mm a", Locale.US);
                                Date date1 = new Time(selectedHour, selectedMinute, 0);
                                String strTime = format1.format(date1).replace(".", "");
                                et_selectActivityTime.setText(strTime);
                            }
                        };
                        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                        int minute = Calendar.getInstance().get(Calendar.MINUTE);
                        // The final false opens the picker in 12-hour mode, matching the text
                        // format above.
                        TimePickerDialog fromTimePickerDialog = new TimePickerDialog(CoachNewDSListActivity1.this, timePickerListener, hour, minute, false);
                        fromTimePickerDialog.setTitle(getResources().getString(R.string.txt_selectTime));
                        fromTimePickerDialog.show();
                    }
                }
            });

            View submitBtn = dialog.findViewById(R.id.txt_submit);
            submitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The fields are checked in order, activity then date then time, and only the
                    // first empty one is reported; the dialog closes only when all three are set.
                    if (AppUtills.isEditTextIsEmpty(et_selectActivity)) {
                        Toast.makeText(CoachNewDSListActivity1.this, getResources().getString(R.string.txt_error_select_activity), Toast.LENGTH_SHORT).show();
                    } else if (AppUtills.isEditTextIsEmpty(et_selectActivityDate)) {
                        Toast.makeText(CoachNewDSListActivity1.this, getResources().getString(R.string.txt_error_select_activitydate), Toast.LENGTH_SHORT).show();
                    } else if (AppUtills.isEditTextIsEmpty(et_selectActivityTime)) {
                        Toast.makeText(CoachNewDSListActivity1.this, getResources().getString(R.string.txt_error_select_activitytime), Toast.LENGTH_SHORT).show();
                    } else {
                        dialog.dismiss();
                        // The dialog is dismissed before the call, but the fields still point at
                        // its views, so the request builder can read them.
                        executeToScheduleDSAppointment(newDSListResult);
                    }
                }
            });

            View cancelBtn = dialog.findViewById(R.id.txt_cancel);
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * Sends the appointment for one seller. On a success response it drops that seller from the
	 * list and shows the server's message.
	 */
	private void executeToScheduleDSAppointment(final NewDSListResult.NewDirectSellerResult newDSListResult) {
		try {
			AppUtills.showProgressDialog(CoachNewDSListActivity1.this);
			WebService.executeAPI(CoachNewDSListActivity1.this, WebService.getWebServiceMethod()
					.executeToScheduleDSAppointment(createScheduleDSAppointmentRequest(newDSListResult)), new WebService.APIResponseListner() {
				@Override
				public void getSuccessAPIResponse(String response) {
					try {
						AppUtills.dismissProgressDialog();
						CommonResponseResult result = new Gson().fromJson(response, CommonResponseResult.class);
						// The seller is removed with List.remove(Object) on every success
						// callback; only the result's message is read.
						if (newDSList != null && newDSList.size() > 0) {
                            newDSList.remove(newDSListResult);
						}
                        // The list is rebuilt from the full newDSList, so a filter applied before
                        // scheduling is not kept.
                        if (newDSList != null && newDSList.size() > 0) {
                            displayList();
                        } else {
                            showNoDataView();
                        }
						AppUtills.alertDialog(CoachNewDSListActivity1.this, result.getMessage());
					} catch (Exception e) {
						AppUtills.dismissProgressDialog();
						AppUtills.sendExceptionMail(CoachNewDSListActivity1.this, e, TAG);
						AppUtills.showAlertSnakeMessage(CoachNewDSListActivity1.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
					}
				}
			});
		} catch (Exception e) {
			AppUtills.sendExceptionMail(CoachNewDSListActivity1.this, e, TAG);
			AppUtills.showExceptionDialog(CoachNewDSListActivity1.this);
		}
	}

	/**
	 * Builds the scheduling body from stored preferences, the seller, and the dialog fields.
	 */
	public final HashMap<String, String> createScheduleDSAppointmentRequest(NewDSListResult.NewDirectSellerResult newDSListResult) {
		JSONObject jsonObject = new JSONObject();
		try {
			// Unlike the list request, this "officeid" comes from the stored office id, while
			// "coachid" below carries the user id.
			jsonObject.put("officeid", "" + AppController.getSp().getString("sp_user_OfficeId", ""));
			jsonObject.put("distno", "" + newDSListResult.getDistNo());
			// Sends the activity id from the tag, not the visible name. A null tag throws here and
			// lands in the catch.
			jsonObject.put("activityid", "" + et_selectActivity.getTag().toString());
			jsonObject.put("coachid", "" + AppController.getSp().getString("sp_user_Id", ""));
			// Joins the date tag and the time text, e.g. "3/5/Y" and "02:05 PM" become "3/5/Y
			// 02:05 PM".
			String dateTime = et_selectActivityDate.getTag().toString() + " " + et_selectActivityTime.getText().toString();
			jsonObject.put("meeting_date", "" + dateTime);
		} catch (Exception e) {
			AppUtills.dismissProgressDialog();
			AppUtills.sendExceptionMail(CoachNewDSListActivity1.this, e, TAG);
			AppUtills.showAlertSnakeMessage(CoachNewDSListActivity1.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
		}
		return AppUtills.getEncryptRequest(jsonObject);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		try {
			getMenuInflater().inflate(R.menu.menu_filter, menu);
			// Kept in the static field so it can be reached while this screen exists; onDestroy
			// clears it.
			menu_filter = menu.findItem(R.id.menu_filter);
		} catch (Exception e) {
			AppUtills.showExceptionDialog(CoachNewDSListActivity1.this);
			AppUtills.sendExceptionMail(CoachNewDSListActivity1.this, e, TAG);
			AppUtills.setBadgeCount(CoachNewDSListActivity1.this, 0, menuNotification);
		}
		// The inflated menu is still handed to the base class, whose return value decides if the
		// menu shows.
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing the static reference after super.onDestroy keeps the menu item from holding on
		// to this finished activity.
		menu_filter = null;
		try {
			// A progress dialog still open from a pending call is dismissed so it does not outlive
			// the activity.
			AppUtills.dismissProgressDialog();
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		} catch (Exception e) {
			AppUtills.sendExceptionMail(CoachNewDSListActivity1.this, e, TAG);
			AppUtills.showExceptionDialog(CoachNewDSListActivity1.this);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		// Every case falls through to super.onOptionsItemSelected, and its result is returned.
		switch (menuItem.getItemId()) {
			case android.R.id.home:
				// Home closes the screen with the same fade used in onDestroy.
				finish();
				overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				break;
			case R.id.menu_filter:
				try {
					// Opens the filter dialog. It offers a DS id text search, or status, state and
					// district pickers whose choices come from the full newDSList.
					final Dialog dialog = new Dialog(CoachNewDSListActivity1.this, R.style.ThemeDialogCustom);
					dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setCancelable(false);
					dialog.setContentView(R.layout.subofficenewdslist_filter_dialog);
					dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					
					et_selectDsId = dialog.findViewById(R.id.et_selectDsId);
					et_selectStatus = dialog.findViewById(R.id.et_selectStatus);
					et_selectState = dialog.findViewById(R.id.et_selectState);
					et_selectDistrict = dialog.findViewById(R.id.et_selectDistrict);			

					// Offers each distinct status in newDSList, in first-seen order. The duplicate
					// check is exact and case-sensitive.
					et_selectStatus.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							AppUtills.hideKeyboardOnClick(CoachNewDSListActivity1.this, v);
							if (newDSList != null && newDSList.size() != 0) {
								try {
									ArrayList<String> selStatus = new ArrayList<>();
									for (int i = 0; i < newDSList.size(); i++) {
										if (!selStatus.contains(newDSList.get(i).getStatus())) {
											selStatus.add(newDSList.get(i).getStatus());
										}
									}
									int length = selStatus.size();
									final String[] ss = new String[length];
									for (int i = 0; i < selStatus.size(); i++) {
										ss[i] = selStatus.get(i);
									}
									if (length > 0) {
										AlertDialog.Builder builder = new AlertDialog.Builder(CoachNewDSListActivity1.this);
										builder.setCancelable(false).setTitle(getResources().getString(R.string.txt_select_status))
												.setItems(ss, new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog, final int which) {
														try {
															et_selectStatus.setText(ss[which]);
														} catch (Exception e) {
															e.printStackTrace();
														}
													}
												});
										builder.create().show();
									}
								} catch (Exception e) {
									AppUtills.sendExceptionMail(CoachNewDSListActivity1.this, e, TAG);
									AppUtills.showAlertSnakeMessage(CoachNewDSListActivity1.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
								}
							} else {
								// An empty list, after a failed load or a no-data response, gives
								// a toast instead of a picker.
								Toast.makeText(CoachNewDSListActivity1.this, getResources().getString(R.string.txt_No_status_Found), Toast.LENGTH_SHORT).show();
							}
						}
					});

					et_selectState.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							AppUtills.hideKeyboardOnClick(CoachNewDSListActivity1.this, v);
							// Choosing a state again clears the district, because the district
							// choices depend on the state.
							et_selectDistrict.setText("");
							if (newDSList != null && newDSList.size() != 0) {
								try {
									ArrayList<String> selState = new ArrayList<>();
									for (int i = 0; i < newDSList.size(); i++) {
										// States that are null or the text "null" in any case are
										// left out of the choices.
										if (newDSList.get(i).getState() != null && !newDSList.get(i).getState().equalsIgnoreCase("null")) {
											if (!selState.contains(newDSList.get(i).getState())) {
												selState.add(newDSList.get(i).getState());
											}
										}
									}
									int length = selState.size();
									final String[] ss = new String[length];
									for (int i = 0; i < selState.size(); i++) {
										ss[i] = selState.get(i);
									}
									// When no seller has a usable state, no picker opens and
									// nothing is shown.
									if (length > 0) {
										AlertDialog.Builder builder = new AlertDialog.Builder(CoachNewDSListActivity1.this);
										builder.setCancelable(false).setTitle(getResources().getString(R.string.txt_state))
												.setItems(ss, new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog, final int which) {
														try {
															et_selectState.setText(ss[which]);
														} catch (Exception e) {
															e.printStackTrace();
														}
													}
												});
										builder.create().show();
									}
								} catch (Exception e) {
									AppUtills.sendExceptionMail(CoachNewDSListActivity1.this, e, TAG);
									AppUtills.showAlertSnakeMessage(CoachNewDSListActivity1.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
								}
							} else {
								Toast.makeText(CoachNewDSListActivity1.this, getResources().getString(R.string.txt_No_state_Found), Toast.LENGTH_SHORT).show();
							}
						}
					});

					et_selectDistrict.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							try {
								AppUtills.hideKeyboardOnClick(CoachNewDSListActivity1.this, v);
								// A district can be picked only after a state, since its choices
								// are filtered by that state.
								if(et_selectState.getText().toString().trim().isEmpty()){
									Toast.makeText(CoachNewDSListActivity1.this, getResources().getString(R.string.txt_error_select_state), Toast.LENGTH_SHORT).show();
								}else {
									if (newDSList != null && newDSList.size() != 0) {
										try {
											ArrayList<String> selDistrict = new ArrayList<>();
											for (int i = 0; i < newDSList.size(); i++) {
												// only districts of the selected state
												if (et_selectState.getText().toString().equals(newDSList.get(i).getState()) && newDSList.get(i).getDistrict() != null && !newDSList.get(i).getDistrict().equalsIgnoreCase("null")) {
													if (!selDistrict.contains(newDSList.get(i).getDistrict())) {
														selDistrict.add(newDSList.get(i).getDistrict());
													}
												}
											}
											int length = selDistrict.size();
											final String[] ss = new String[length];
											for (int i = 0; i < selDistrict.size(); i++) {
												ss[i] = selDistrict.get(i);
											}
											if (length > 0) {
												AlertDialog.Builder builder = new AlertDialog.Builder(CoachNewDSListActivity1.this);
												builder.setCancelable(false).setTitle(getResources().getString(R.string.txt_district))
														.setItems(ss, new DialogInterface.OnClickListener() {
															public void onClick(DialogInterface dialog, final int which) {
																try {
																	et_selectDistrict.setText(ss[which]);
																} catch (Exception e) {
																	e.printStackTrace();
																}
															}
														});
												builder.create().show();
											}
										} catch (Exception e) {
											AppUtills.sendExceptionMail(CoachNewDSListActivity1.this, e, TAG);
											AppUtills.showAlertSnakeMessage(CoachNewDSListActivity1.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
										}
									} else {
										Toast.makeText(CoachNewDSListActivity1.this, getResources().getString(R.string.txt_No_district_Found), Toast.LENGTH_SHORT).show();
									}
								}
							}catch (Exception e){
								e.printStackTrace();
							}
						}
					});

					View submitBtn = dialog.findViewById(R.id.txt_submit);
					submitBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// Picks one search mode. A non-empty DS id wins and the pickers are
							// ignored. With no state, only status alone is accepted; an empty
							// status there gives the "select one" toast. With a state, the mode
							// also uses whichever of status and district are set, e.g. state plus
							// district gives "StateDistrict".
							if (AppUtills.isEditTextIsEmpty(et_selectDsId)) {
								if (AppUtills.isEditTextIsEmpty(et_selectState)) {
									if (AppUtills.isEditTextIsEmpty(et_selectStatus)) {
										Toast.makeText(CoachNewDSListActivity1.this, getResources().getString(R.string.txt_error_select_one), Toast.LENGTH_SHORT).show();
										return;
									} else {
										dialog.dismiss();
										doSearch("Status");
									}
								} else if (AppUtills.isEditTextIsEmpty(et_selectStatus) && AppUtills.isEditTextIsEmpty(et_selectDistrict)) {
									dialog.dismiss();
									doSearch("State");
								} else if (AppUtills.isEditTextIsEmpty(et_selectStatus)) {
									if (AppUtills.isEditTextIsEmpty(et_selectDistrict)) {
										dialog.dismiss();
										doSearch("State");
									} else {
										dialog.dismiss();
										doSearch("StateDistrict");
									}
								} else if (AppUtills.isEditTextIsEmpty(et_selectDistrict)) {
									dialog.dismiss();
									doSearch("StatusState");
								} else if (!AppUtills.isEditTextIsEmpty(et_selectStatus) && !AppUtills.isEditTextIsEmpty(et_selectState) && !AppUtills.isEditTextIsEmpty(et_selectDistrict)) {
									dialog.dismiss();
									doSearch("StatusStateDistrict");
								} else {
									Toast.makeText(CoachNewDSListActivity1.this, getResources().getString(R.string.txt_error_wrong_filter), Toast.LENGTH_SHORT).show();
									return;
								}
							} else {
								dialog.dismiss();
								doSearch("DSID");
							}
						}

						// Filters newDSList by the mode and passes a new list to
						// adapter.updateList, so newDSList keeps every row. When newDSList is
						// empty, only a toast is shown.
						private void doSearch(String condition) {
							try {
								if (newDSList.size() > 0) {
									if (!condition.isEmpty() && condition.equals("DSID")) {
										ArrayList<NewDSListResult.NewDirectSellerResult> list = new ArrayList<>();
										for (NewDSListResult.NewDirectSellerResult data : newDSList) {
											// Each field is reduced to lowercase trimmed text.
											// Null, blank, "null" and "0" become empty, and ".0"
											// is removed, so "1234.0" becomes "1234" and matches a
											// typed 1234.
											String DistNo = "";
											if (("" + data.getDistNo()).trim().toLowerCase() != null && !("" + data.getDistNo()).trim().toLowerCase().isEmpty() && !("" + data.getDistNo()).trim().toLowerCase().equalsIgnoreCase("null") &&
													!("" + data.getDistNo()).trim().toLowerCase().equalsIgnoreCase("0")) {
												DistNo = ("" + data.getDistNo()).trim().toLowerCase().replace(".0", "");
											}
											String DistName = "";
											if (("" + data.getDistName()).trim().toLowerCase() != null && !("" + data.getDistName()).trim().toLowerCase().isEmpty() && !("" + data.getDistName()).trim().toLowerCase().equalsIgnoreCase("null") &&
													!("" + data.getDistName()).trim().toLowerCase().equalsIgnoreCase("0")) {
												DistName = ("" + data.getDistName()).trim().toLowerCase().replace(".0", "");
											}
											String Proposer = "";
											if (("" + data.getProposer()).trim().toLowerCase() != null && !("" + data.getProposer()).trim().toLowerCase().isEmpty() && !("" + data.getProposer()).trim().toLowerCase().equalsIgnoreCase("null") &&
													!("" + data.getProposer()).trim().toLowerCase().equalsIgnoreCase("0")) {
												Proposer = ("" + data.getProposer()).trim().toLowerCase().replace(".0", "");
											}
											String PropName = "";
											if (("" + data.getPropName()).trim().toLowerCase() != null && !("" + data.getPropName()).trim().toLowerCase().isEmpty() && !("" + data.getPropName()).trim().toLowerCase().equalsIgnoreCase("null") &&
													!("" + data.getPropName()).trim().toLowerCase().equalsIgnoreCase("0")) {
												PropName = ("" + data.getPropName()).trim().toLowerCase().replace(".0", "");
											}

											// Seller and proposer numbers must equal the typed
											// text. Names only need to contain it, e.g. "ra"
											// matches any name with those letters. The first
											// branch that matches adds the row, so a row is added
											// once.
											if (et_selectDsId.getText().toString().trim().toLowerCase().equals(DistNo)) {
												list.add(data);
											} else if (et_selectDsId.getText().toString().trim().toLowerCase().equals(Proposer)) {
												list.add(data);
											} else if (DistName.trim().toLowerCase().contains(et_selectDsId.getText().toString().trim().toLowerCase())) {
												list.add(data);
											} else if (PropName.trim().toLowerCase().contains(et_selectDsId.getText().toString().trim().toLowerCase())) {
												list.add(data);
											}
										}
										// A null adapter means the list was never shown, so
										// nothing changes on screen.
										if (adapter != null) {
											adapter.updateList(list);
										}
									} else if (!condition.isEmpty() && condition.equals("Status")) {
										ArrayList<NewDSListResult.NewDirectSellerResult> list = new ArrayList<>();
										for (NewDSListResult.NewDirectSellerResult data : newDSList) {
											// Status, state and district compare trimmed and
											// case-insensitive; getStatus is used without a null
											// check, so a null status throws and is caught below.
											if (et_selectStatus.getText().toString().trim().toLowerCase().equals(data.getStatus().trim().toLowerCase())) {
												list.add(data);
											}
										}
										if (adapter != null) {
											adapter.updateList(list);
										}
									} else if (!condition.isEmpty() && condition.equals("State")) {
										ArrayList<NewDSListResult.NewDirectSellerResult> list = new ArrayList<>();
										for (NewDSListResult.NewDirectSellerResult data : newDSList) {
											// Rows with a null state are skipped instead of
											// throwing.
											if (data.getState() != null && et_selectState.getText().toString().trim().toLowerCase().equals(data.getState().trim().toLowerCase())) {
												list.add(data);
											}
										}
										if (adapter != null) {
											adapter.updateList(list);
										}
									} else if (!condition.isEmpty() && condition.equals("StatusState")) {
										ArrayList<NewDSListResult.NewDirectSellerResult> list = new ArrayList<>();
										for (NewDSListResult.NewDirectSellerResult data : newDSList) {
											if (et_selectStatus.getText().toString().trim().toLowerCase().equals(data.getStatus().trim().toLowerCase())) {
												if (data.getState() != null && et_selectState.getText().toString().trim().toLowerCase().equals(data.getState().trim().toLowerCase())) {
													list.add(data);
												}
											}
										}
										if (adapter != null) {
											adapter.updateList(list);
										}
									} else if (!condition.isEmpty() && condition.equals("StateDistrict")) {
										ArrayList<NewDSListResult.NewDirectSellerResult> list = new ArrayList<>();
										for (NewDSListResult.NewDirectSellerResult data : newDSList) {
											if (data.getState() != null && et_selectState.getText().toString().trim().toLowerCase().equals(data.getState().trim().toLowerCase())) {
												if (data.getDistrict() != null && et_selectDistrict.getText().toString().trim().toLowerCase().equals(data.getDistrict().trim().toLowerCase())) {
													list.add(data);
												}
											}
										}
										if (adapter != null) {
											adapter.updateList(list);
										}
									} else if (!condition.isEmpty() && condition.equals("StatusStateDistrict")) {
										ArrayList<NewDSListResult.NewDirectSellerResult> list = new ArrayList<>();
										for (NewDSListResult.NewDirectSellerResult data : newDSList) {
											// All three must match; each nested check narrows the
											// rows added in turn.
											if (et_selectStatus.getText().toString().trim().toLowerCase().equals(data.getStatus().trim().toLowerCase())) {
												if (data.getState() != null && et_selectState.getText().toString().trim().toLowerCase().equals(data.getState().trim().toLowerCase())) {
													if (data.getDistrict() != null && et_selectDistrict.getText().toString().trim().toLowerCase().equals(data.getDistrict().trim().toLowerCase())) {
														list.add(data);
													}
												}
											}
										}
										if (adapter != null) {
											adapter.updateList(list);
										}
									}
								} else {
									Toast.makeText(CoachNewDSListActivity1.this, getResources().getString(R.string.txt_error_no_filter), Toast.LENGTH_SHORT).show();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});

					View cancelBtn = dialog.findViewById(R.id.txt_cancel);
					cancelBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// Cancel also resets the adapter to the full newDSList, which removes
							// any filter shown.
							dialog.dismiss();
							if (adapter != null) {
								adapter.updateList(newDSList);
							}
						}
					});
					// Built anew on every menu tap, so earlier filter picks are not kept between
					// openings.
					dialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
		}
		return super.onOptionsItemSelected(menuItem);
	}
}
